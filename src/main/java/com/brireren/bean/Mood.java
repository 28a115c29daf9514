/*
 * Data holder for one diary post. It carries the author's name and avatar, a time stamp, the text,
 * view and like counts, the users who liked it, its images and its comments. The author details
 * are copied in as plain strings rather than as a User object.
 */
package com.brireren.bean;

import java.util.List;

/**
 * 日志
 *
 */
public class Mood {
	private long moodid ;
	private String user_avatar ;
	private String user_username ;
	private long time ;
	private String content ;
	private int viewCount ;
	/**
	 * praise is a count stored apart from praiseUsers, and this class does not keep it equal to
	 * the list size.
	 */
	private int praise ;
	private List<User> praiseUsers ;
	private List<Mood_img> list_Mood_img ;
	/**
	 * Each Mood_comment also carries a moodid, so a comment can be matched back to this post by
	 * id.
	 */
	private List<Mood_comment> list_Mood_comment ;
	
	public long getMoodid() {
		return moodid;
	}
	public void setMoodid(long moodid) {
		this.moodid = moodid;
	}
	public String getUser_avatar() {
		return user_avatar;
	}
	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}
	public String getUser_username() {
		return user_username;
	}
	public void setUser_username(String user_username) {
		this.user_username = user_username;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getViewCount() {
		return viewCount;
	}
	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}
	public int getPraise() {
		return praise;
	}
	public void setPraise(int praise) {
		this.praise = praise;
	}
	public List<User> getPraiseUsers() {
		return praiseUsers;
	}
	public void setPraiseUsers(List<User> praiseUsers) {
		this.praiseUsers = praiseUsers;
	}
	public List<Mood_img> getList_Mood_img() {
		return list_Mood_img;
	}
	public void setList_Mood_img(List<Mood_img> list_Mood_img) {
		this.list_Mood_img = list_Mood_img;
	}
	public List<Mood_comment> getList_Mood_comment() {
		return list_Mood_comment;
	}
	public void setList_Mood_comment(List<Mood_comment> list_Mood_comment) {
		this.list_Mood_comment = list_Mood_comment;
	}

}
