/*
 * Data holder for a driving coach: identity and contact fields, fee, registered and passed student
 * counts, three star ratings and the comments shown with them. The app object keeps one selected
 * coach, so a detail screen can read what a list screen chose.
 */
package com.brireren.bean;

import java.util.List;

/**
 * 教练
 *
 */
public class Coach {
	private long coachid ;
	private String name ;
	/**
	 * The codes here differ from User.sex, where 0 means unset, so the two classes cannot share
	 * one table that maps these codes to text.
	 */
	private int sex ;//1男，2女，3未知
	private String phoneNumber ;
	private String avatar ;
	private String school ;
	private double fee ;
	private int registerNumber ;
	private int passNumber ;
	/**
	 * star is the overall rating and is stored apart from the service and teaching ratings; this
	 * class does not compute it from them.
	 */
	private double star ;
	private double serviceStar ;
	private double teachStar ;
	private List<CoachComment> coachComments ;
	
	public long getCoachid() {
		return coachid;
	}
	public void setCoachid(long coachid) {
		this.coachid = coachid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getSchool() {
		return school;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	public double getFee() {
		return fee;
	}
	public void setFee(double fee) {
		this.fee = fee;
	}
	public int getRegisterNumber() {
		return registerNumber;
	}
	public void setRegisterNumber(int registerNumber) {
		this.registerNumber = registerNumber;
	}
	public int getPassNumber() {
		return passNumber;
	}
	public void setPassNumber(int passNumber) {
		this.passNumber = passNumber;
	}
	public double getStar() {
		return star;
	}
	public void setStar(double star) {
		this.star = star;
	}
	public double getServiceStar() {
		return serviceStar;
	}
	public void setServiceStar(double serviceStar) {
		this.serviceStar = serviceStar;
	}
	public double getTeachStar() {
		return teachStar;
	}
	public void setTeachStar(double teachStar) {
		this.teachStar = teachStar;
	}
	public List<CoachComment> getCoachComments() {
		return coachComments;
	}
	public void setCoachComments(List<CoachComment> coachComments) {
		this.coachComments = coachComments;
	}

}
