/*
 * Converts the array under key into CoachCourseEvaluate beans, one per element and in array order.
 */
package com.brireren.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brireren.bean.CoachCourseEvaluate;

import java.util.ArrayList;
import java.util.List;

//获取教练课程评价列表
public class Tool_Json_getlist_coachCourseEvaluate {
	
	public static List<CoachCourseEvaluate> getlist_coachCourseEvaluate(String key,String str_json) {
		
		//获取CoachCourseEvaluate数据
		JSONObject jsonObject = JSONObject.parseObject(str_json);
		JSONArray jsonArray = jsonObject.getJSONArray(key);
		
		// A missing or empty array gives null, not an empty list; unparseable JSON throws, because
		// there is no catch.
		if(jsonArray == null || jsonArray.size() == 0 ){
			return null;
		}
		
		List<CoachCourseEvaluate> list = new ArrayList<CoachCourseEvaluate>();
		
		for (int i = 0; i < jsonArray.size(); i++) {
			JSON jsonCourseEvaluate = jsonArray.getJSONObject(i);
			CoachCourseEvaluate courseEvaluate = JSONObject.toJavaObject(jsonCourseEvaluate, CoachCourseEvaluate.class);
			
			list.add(courseEvaluate);
		}
		
		return list;
	}

}
