/*
 * Data holder for a training camp: name, fee, school, a start and end time, current and maximum
 * head counts, and the coaches and users attached to it. The app object keeps one selected camp
 * and a list of camps so that screens can pass them on.
 */
package com.brireren.bean;

import java.util.List;

/**
 * 营地
 *
 */
public class Camp {
	private long campid ;
	private String name ;
	private double fee ;
	private String schoolName ;
	/**
	 * Both times are plain longs, and this class fixes no unit for them.
	 */
	private long start_time ;
	private long end_time ;
	/**
	 * now_people_sum is the head count now and people_sum the cap, for example 18 and 20 for a
	 * camp two places short of full.
	 */
	private int now_people_sum ;
	private int people_sum ;
	private List<Coach> coachs ;
	private List<User> users ;
	
	public long getCampid() {
		return campid;
	}
	public void setCampid(long campid) {
		this.campid = campid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public double getFee() {
		return fee;
	}
	public void setFee(double fee) {
		this.fee = fee;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public long getStart_time() {
		return start_time;
	}
	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}
	public long getEnd_time() {
		return end_time;
	}
	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}
	public int getNow_people_sum() {
		return now_people_sum;
	}
	public void setNow_people_sum(int now_people_sum) {
		this.now_people_sum = now_people_sum;
	}
	public int getPeople_sum() {
		return people_sum;
	}
	public void setPeople_sum(int people_sum) {
		this.people_sum = people_sum;
	}
	public List<Coach> getCoachs() {
		return coachs;
	}
	public void setCoachs(List<Coach> coachs) {
		this.coachs = coachs;
	}
	public List<User> getUsers() {
		return users;
	}
	public void setUsers(List<User> users) {
		this.users = users;
	}

}
