/*
 * Reads the fixed "myUserCourse" array into UserCourse beans and, in a separate method, the
 * integer "course_MAX" from a JSON response. Both methods catch every exception, so failures come
 * back as null and 0 respectively.
 */
package com.brireren.tools;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brireren.bean.UserCourse;

import java.util.ArrayList;
import java.util.List;

public class Tool_Json_getMyUserCourse {
	private final static String TAG = "Tool_Json_getUserCourse";
	//封装用户课程列表
	public static List<UserCourse> getMyUserCourse(String str_json) {
		
		try {
			//获取UserCourse数据
			JSONObject jsonObject = JSONObject.parseObject(str_json);
			JSONArray jsonArray = jsonObject.getJSONArray("myUserCourse");
			// A missing array makes size() throw, and the catch then returns null, the same result
			// as an empty array.
			if(jsonArray.size() == 0 ){
				return null;
			}
			
			List<UserCourse> list_userCourse = new ArrayList<UserCourse>();
			
			for (int i = 0; i < jsonArray.size(); i++) {
				JSON jsonObject_UserCourse = jsonArray.getJSONObject(i);
				UserCourse userCourse = JSONObject.toJavaObject(jsonObject_UserCourse, UserCourse.class);
				
				list_userCourse.add(userCourse);
			}
			return list_userCourse;
		} catch (Exception e) {
			return null;
		}
		
		
	}
	
	
	public static int getCourse_MAX(String str_json) {
		
		try {
			//获取UserCourse数据
			JSONObject jsonObject = JSONObject.parseObject(str_json);
			// getInteger yields null for an absent key, and unboxing that null throws, so a
			// missing field returns 0 through the catch, as does unparseable JSON.
			int course_MAX = jsonObject.getInteger("course_MAX");
			Log.i(TAG, course_MAX+"");
			return course_MAX;
		} catch (Exception e) {
            return 0;
		}
		
		
	}
	
	
}
