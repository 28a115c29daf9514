/*
 * Holds one user order involving a coach as plain fields: ids, money amounts, payment method and
 * status flags, payment references, and coach and user details. Setters store their argument
 * unchanged and getters return it. No method checks, combines or derives a value.
 */
package com.brireren.bean;

public class UserOrder {
	/**
	 * Identifies this order; userid and coachid link it to the user and the coach.
	 */
	private long userorderid ;
	private long userid ;
	private long coachid ;
	
	/**
	 * price, fee and couponsPrice are kept as separate doubles; any final amount is left for
	 * callers to compute from them.
	 */
	private double price ;// 价格
	private double fee ;// 手续费
	private double couponsPrice ;// 优惠券优惠价格
	/**
	 * The setter takes any int, so a code outside 1 to 4 is stored as given.
	 */
	private int paytype ;//支付方式：1支付宝，2微信，3银联，4已付现金
	private long time ;// 下单时间
	/**
	 * Both this and time are longs stored as received; nothing orders them, and pay_time stays 0
	 * until it is set.
	 */
	private long pay_time ;//(前端（支付宝，微信等）确认付款时间)
	/**
	 * Like isDone and enabled, this is an int with no checks, so any value passed in is kept.
	 */
	private int isPayToSchool ;// 学员是否直接把钱付到ta学校
	private int isDone ;//这个订单完成没有，1完成，0没完成
	private int enabled ;//代表是否需要通过支付前端异步发来数据改变状态值
	/**
	 * Null until set, as are all String fields here.
	 */
	private String alipay_no ;// 支付宝帐号
	private String alipay_order_no ;// 支付宝订单号
	private String randomStr ;//充值订单的随机字符串
	private String confirmFilePath ;//充值订单凭证：六联单或者邮单图片路径（路径连接字符串形式）
	private String coachName ;// 教练姓名
	private String address ;// 用户家庭地址
	private String schoolName ;//学校名称
	private String coach_phoneNumber ;
	private String user_realName ;//用户真实姓名
	/**
	 * Sex fields are ints that default to 0 before any setter runs.
	 */
	private int coach_sex ;//教练性别
	private int user_sex ;//用户性别
	public long getUserorderid() {
		return userorderid;
	}
	public void setUserorderid(long userorderid) {
		this.userorderid = userorderid;
	}
	public String getAddress() {
		return address;
	}
	public String getAlipay_order_no() {
		return alipay_order_no;
	}
	public void setAlipay_order_no(String alipay_order_no) {
		this.alipay_order_no = alipay_order_no;
	}
	public String getRandomStr() {
		return randomStr;
	}
	public void setRandomStr(String randomStr) {
		this.randomStr = randomStr;
	}
	public String getConfirmFilePath() {
		return confirmFilePath;
	}
	public void setConfirmFilePath(String confirmFilePath) {
		this.confirmFilePath = confirmFilePath;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public long getUserid() {
		return userid;
	}
	public long getPay_time() {
		return pay_time;
	}
	public void setPay_time(long pay_time) {
		this.pay_time = pay_time;
	}
	public String getCoach_phoneNumber() {
		return coach_phoneNumber;
	}
	public void setCoach_phoneNumber(String coach_phoneNumber) {
		this.coach_phoneNumber = coach_phoneNumber;
	}
	public String getUser_realName() {
		return user_realName;
	}
	public void setUser_realName(String user_realName) {
		this.user_realName = user_realName;
	}
	public int getCoach_sex() {
		return coach_sex;
	}
	public void setCoach_sex(int coach_sex) {
		this.coach_sex = coach_sex;
	}
	public int getUser_sex() {
		return user_sex;
	}
	public void setUser_sex(int user_sex) {
		this.user_sex = user_sex;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public long getCoachid() {
		return coachid;
	}
	public void setCoachid(long coachid) {
		this.coachid = coachid;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}

	public String getCoachName() {
		return coachName;
	}
	public void setCoachName(String coachName) {
		this.coachName = coachName;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public String getAlipay_no() {
		return alipay_no;
	}
	public void setAlipay_no(String alipay_no) {
		this.alipay_no = alipay_no;
	}
	public int getPaytype() {
		return paytype;
	}
	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}

	public int getIsDone() {
		return isDone;
	}
	public void setIsDone(int isDone) {
		this.isDone = isDone;
	}
	public int getIsPayToSchool() {
		return isPayToSchool;
	}
	public void setIsPayToSchool(int isPayToSchool) {
		this.isPayToSchool = isPayToSchool;
	}
	public int getEnabled() {
		return enabled;
	}
	public void setEnabled(int enabled) {
		this.enabled = enabled;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public double getCouponsPrice() {
		return couponsPrice;
	}
	public void setCouponsPrice(double couponsPrice) {
		this.couponsPrice = couponsPrice;
	}
	public double getFee() {
		return fee;
	}
	public void setFee(double fee) {
		this.fee = fee;
	}

}
