/*
 * Data holder for one group member: a numeric user id plus the name and avatar address shown in
 * member lists.
 */
package com.brireren.bean;

/**
 * 群成员
 *
 */
public class GroupMember {
	private long userid ;
	private String username ;
	private String avatar ;
	
	public long getUserid() {
		return userid;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

}
