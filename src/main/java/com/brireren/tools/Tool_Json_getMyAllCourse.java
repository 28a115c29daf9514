/*
 * Returns null for every key and JSON string; neither argument is read.
 */
package com.brireren.tools;

import com.brireren.bean.UserCourse;

import java.util.List;

public class Tool_Json_getMyAllCourse {
	
	public static List<UserCourse> list_UserCourse(String key, String str_json) {
		return null;
	}
	
	
}
