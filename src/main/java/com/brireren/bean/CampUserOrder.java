/*
 * Holds one camp enrollment order as plain fields with getters and setters. It mixes order data
 * (ids, amounts, payment method and state, payment references) with camp details such as name and
 * head counts, and with the enrolling user's details. No method checks or combines values: each
 * setter stores what it is given, and each getter returns it.
 */
package com.brireren.bean;

import java.util.List;

public class CampUserOrder {
	/**
	 * Identifies this order; userid and campid link it to the user and the camp.
	 */
	private long camp_userorderid ;
	private long userid ;
	private long campid ;
	/**
	 * Price, fee and coupon discount are kept apart as doubles. Nothing here subtracts the
	 * discount or adds the fee, so any total is worked out by the caller.
	 */
	private double price ;// 价格
	private double fee ;// 手续费
	private double couponsPrice ;// 优惠券优惠价格
	/**
	 * The setter does not restrict the code, so a value outside 1 to 4 is stored as given.
	 */
	private int paytype ;//支付方式：1支付宝，2微信，3银联，4已付现金
	private long time ;// 报名时间
	private int isPayToSchool ;// 学员是否直接把钱付到ta学校
	private int isDone ;//这个订单完成没有，1完成，0没完成
	private int enabled ;//代表是否需要通过支付前端异步发来数据改变状态值
	private long pay_time ;//(前端（支付宝，微信等）确认付款时间)
	/**
	 * Null until set, like every String field in this class.
	 */
	private String alipay_no ;// 支付宝帐号，可以为空
	private String alipay_order_no ;// 支付宝订单号
	private String randomStr ;//充值订单的随机字符串
	private String confirmFilePath ;//充值订单凭证：六联单或者邮单图片路径（路径连接字符串形式）
	private String campName ;// 营地名字
	/**
	 * Together with people_sum, this gives the camp's fill, for example 3 of 20.
	 */
	private int now_people ;// 营地当前人数
	private int people_sum ;// 营地人数
	private int user_sex ;// 营地用户性别
	private String user_realName ;// 营地用户真实姓名
	private String address ;// 营地用户家庭地址
	private String schoolName ;//报名学校
	/**
	 * Coaches attached to this order. The field has no initial value, so it is null until
	 * setList_coachs is called.
	 */
	private List<Coach> list_coachs;
	public long getCamp_userorderid() {
		return camp_userorderid;
	}
	public void setCamp_userorderid(long camp_userorderid) {
		this.camp_userorderid = camp_userorderid;
	}
	public long getUserid() {
		return userid;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public long getCampid() {
		return campid;
	}
	public void setCampid(long campid) {
		this.campid = campid;
	}
	public String getCampName() {
		return campName;
	}
	public void setCampName(String campName) {
		this.campName = campName;
	}
	public int getNow_people() {
		return now_people;
	}
	public void setNow_people(int now_people) {
		this.now_people = now_people;
	}
	public int getPeople_sum() {
		return people_sum;
	}
	public void setPeople_sum(int people_sum) {
		this.people_sum = people_sum;
	}
	public int getUser_sex() {
		return user_sex;
	}
	public void setUser_sex(int user_sex) {
		this.user_sex = user_sex;
	}
	public String getUser_realName() {
		return user_realName;
	}
	public void setUser_realName(String user_realName) {
		this.user_realName = user_realName;
	}
	public int getPaytype() {
		return paytype;
	}
	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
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
	public String getAlipay_no() {
		return alipay_no;
	}
	public void setAlipay_no(String alipay_no) {
		this.alipay_no = alipay_no;
	}
	
	public String getAlipay_order_no() {
		return alipay_order_no;
	}
	public void setAlipay_order_no(String alipay_order_no) {
		this.alipay_order_no = alipay_order_no;
	}
	public double getFee() {
		return fee;
	}
	public void setFee(double fee) {
		this.fee = fee;
	}
	public double getCouponsPrice() {
		return couponsPrice;
	}
	public void setCouponsPrice(double couponsPrice) {
		this.couponsPrice = couponsPrice;
	}
	public int getEnabled() {
		return enabled;
	}
	public void setEnabled(int enabled) {
		this.enabled = enabled;
	}
	public long getPay_time() {
		return pay_time;
	}
	public void setPay_time(long pay_time) {
		this.pay_time = pay_time;
	}
	/**
	 * Returns the stored list itself, so changes the caller makes to it alter this order's list.
	 */
	public List<Coach> getList_coachs() {
		return list_coachs;
	}
	public void setList_coachs(List<Coach> list_coachs) {
		this.list_coachs = list_coachs;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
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

	
}
