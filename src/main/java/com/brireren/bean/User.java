/*
 * Data holder for a user, mainly the logged-in one kept in the app object. It holds profile
 * fields, time stamps, two tokens, learning progress, the current course id, coupons and studied
 * courses. The schedule fragments read progress from it to colour each stage marker.
 */
package com.brireren.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户
 *
 */
public class User {
	private long userid ;
	private String phoneNumber ;
	private String username ;
	private String email ;
	private String avatar ;
	/**
	 * Unlike Coach, 0 here means unset, so code that maps sex codes to text must not share one
	 * table between the two classes.
	 */
	private int sex ;//用户性别 ，0未设置，1为男，2为女，3其他
	private long registerTime ;
	private long loginTime ;
	private long birthday ;
	private String summary ;
	/**
	 * token and rongYunToken are stored separately. The second is the chat token, the kind of
	 * value DateTool.getRongYunToken returns.
	 */
	private String token ;
	private String rongYunToken ;
	/**
	 * Schedule pages compare this value with their stage number. With progress 2, Confirm (stage
	 * 0) and Subject1 (stage 1) show done, a stage-2 page shows current, and Subject4 (stage 4)
	 * shows not reached.
	 */
	private int progress ;//学习进度：0报名确认，1-4科目一至科目四，5已完成
	private int nowCourseid ;
	/**
	 * Starts as an empty list, so a new User has no coupons rather than null. setList_coupons can
	 * still replace it with null.
	 */
	private List<Coupons> list_coupons = new ArrayList<Coupons>() ;
	private List<UserStudiedCourse> list_userStudiedCourse ;
	
	public long getUserid() {
		return userid;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public long getRegisterTime() {
		return registerTime;
	}
	public void setRegisterTime(long registerTime) {
		this.registerTime = registerTime;
	}
	public long getLoginTime() {
		return loginTime;
	}
	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}
	public long getBirthday() {
		return birthday;
	}
	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getRongYunToken() {
		return rongYunToken;
	}
	public void setRongYunToken(String rongYunToken) {
		this.rongYunToken = rongYunToken;
	}
	public int getProgress() {
		return progress;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public int getNowCourseid() {
		return nowCourseid;
	}
	public void setNowCourseid(int nowCourseid) {
		this.nowCourseid = nowCourseid;
	}
	public List<Coupons> getList_coupons() {
		return list_coupons;
	}
	public void setList_coupons(List<Coupons> list_coupons) {
		this.list_coupons = list_coupons;
	}
	public List<UserStudiedCourse> getList_userStudiedCourse() {
		return list_userStudiedCourse;
	}
	public void setList_userStudiedCourse(List<UserStudiedCourse> list_userStudiedCourse) {
		this.list_userStudiedCourse = list_userStudiedCourse;
	}

}
