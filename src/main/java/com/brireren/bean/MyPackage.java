/*
 * Data holder for a named friend group and its users. The friends page shows these as expandable
 * groups.
 */
package com.brireren.bean;

import java.util.List;

/**
 * 好友分组
 *
 */
public class MyPackage {
	private String name ;
	private List<User> friends ;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<User> getFriends() {
		return friends;
	}
	public void setFriends(List<User> friends) {
		this.friends = friends;
	}

}
