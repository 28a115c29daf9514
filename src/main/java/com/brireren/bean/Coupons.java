/*
 * Data holder for a discount coupon: a status code, the amount and a validity window given by two
 * long time stamps.
 */
package com.brireren.bean;

/**
 * 优惠券
 *
 */
public class Coupons {
	/**
	 * isDone is a three-way status code, not a boolean, and despite the name 1 means usable.
	 */
	private int isDone ;//0已使用，1可用，2已过期
	private double money ;
	private long startTime ;
	private long endTime ;
	
	public int getIsDone() {
		return isDone;
	}
	public void setIsDone(int isDone) {
		this.isDone = isDone;
	}
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

}
