/*
 * Converts the array under key into UserCourse beans, one per element and in array order.
 */
package com.brireren.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brireren.bean.UserCourse;

import java.util.ArrayList;
import java.util.List;

public class Tool_Json_getMyCourse {
	//获取用户购买的课程列表
	public static List<UserCourse> getMyCourse(String key,String str_json) {
		
		//获取Course数据
		JSONObject jsonObject = JSONObject.parseObject(str_json);
		JSONArray jsonArray = jsonObject.getJSONArray(key);
		
		// A missing key or empty array returns null rather than an empty list; malformed JSON
		// throws from the parser, since nothing is caught here.
		if(jsonArray == null || jsonArray.size() == 0){
			return null;
		}
		List<UserCourse> list = new ArrayList<UserCourse>();
		for (int i = 0; i < jsonArray.size(); i++) {
			JSON jsonObject_Course = jsonArray.getJSONObject(i);
			UserCourse userCourse = JSONObject.toJavaObject(jsonObject_Course, UserCourse.class);
			
			list.add(userCourse);
		}
		
		return list;
	}
}
