/*
 * Data holder for a chat group: numeric id, name, avatar address and member list. The app object
 * keeps one selected group, and the friends page lists groups through an adapter that is also
 * handed that app object.
 */
package com.brireren.bean;

import java.util.List;

/**
 * 群组
 *
 */
public class Group {
	private long groupid ;
	private String name ;
	private String avatar ;
	private List<GroupMember> list_GroupMember ;
	
	public long getGroupid() {
		return groupid;
	}
	public void setGroupid(long groupid) {
		this.groupid = groupid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public List<GroupMember> getList_GroupMember() {
		return list_GroupMember;
	}
	public void setList_GroupMember(List<GroupMember> list_GroupMember) {
		this.list_GroupMember = list_GroupMember;
	}

}
