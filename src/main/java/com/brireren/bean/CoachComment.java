/*
 * Data holder for one student comment on a coach: the commenter's name and avatar address, the
 * text, a star rating and a time stamp stored as a long. Coach keeps a list of these.
 */
package com.brireren.bean;

/**
 * 教练评论
 *
 */
public class CoachComment {
	private String username ;
	private String userAvatar ;
	private String content ;
	private double star ;
	private long time ;
	
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUserAvatar() {
		return userAvatar;
	}
	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public double getStar() {
		return star;
	}
	public void setStar(double star) {
		this.star = star;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}

}
