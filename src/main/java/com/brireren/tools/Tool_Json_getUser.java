/*
 * Maps the object under key to a User, then converts its "coupons_list" array into Coupons and its
 * "course_list" array into UserStudiedCourse and sets both lists on the user. Everything runs in
 * one try block, so any exception is logged and returns null.
 */
package com.brireren.tools;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brireren.bean.Coupons;
import com.brireren.bean.User;
import com.brireren.bean.UserStudiedCourse;

import java.util.ArrayList;
import java.util.List;

public class Tool_Json_getUser {
	
	private final static String TAG = "Tool_Json_getUser";
	
	//封装用户
	public static User getUser(String key,String str_json) {
		try {
			Log.i(TAG, "1");
			//获取User数据
			JSONObject jsonObject_User= JSONObject.parseObject(str_json);
			Log.i(TAG, "2");
			JSON jsonObject_user = jsonObject_User.getJSONObject(key);
			Log.i(TAG, "3");
			//JSON转为对象
			User user = JSONObject.toJavaObject(jsonObject_user, User.class);
			Log.i(TAG, "4");
			// Fetches the same nested object again for the array lookups; if key is absent it is
			// null, the next line throws, and the catch returns null.
			JSONObject jsonObject_course= jsonObject_User.getJSONObject(key);

			//获取优惠券数据
			JSONArray jsonArray_Coupons= jsonObject_course.getJSONArray("coupons_list");
			//判空
			if(jsonArray_Coupons != null && jsonArray_Coupons.size() != 0 ){
				List<Coupons> list_Coupons = new ArrayList<Coupons>();
				for(int i = 0 ; i < jsonArray_Coupons.size() ; i++){
					JSON jsonObject_Coupons= jsonArray_Coupons.getJSONObject(i);
					Coupons coupons = JSONObject.toJavaObject(jsonObject_Coupons, Coupons.class);
					
					list_Coupons.add(coupons);
				}
				user.setList_coupons(list_Coupons);
			}

			//获取课程数据
			JSONArray jsonArray_course = jsonObject_course.getJSONArray("course_list");
			//判空
			if(jsonArray_course != null && jsonArray_course.size() != 0 ){
				List<UserStudiedCourse> list_course = new ArrayList<UserStudiedCourse>();
				for(int i = 0 ; i < jsonArray_course.size() ; i++){
					JSON jsonObject_course_json = jsonArray_course.getJSONObject(i);
					UserStudiedCourse course = JSONObject.toJavaObject(jsonObject_course_json, UserStudiedCourse.class);
					
					list_course.add(course);
				}
				user.setList_userStudiedCourse(list_course);
			}
			
			return user;
		} catch (Exception e) {
			Log.i(TAG, "getUser已死");
			return null;
		}
		
	}
	
	
	
	
	
}
