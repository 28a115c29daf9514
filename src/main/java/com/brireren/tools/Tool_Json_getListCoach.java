/*
 * Reads the fixed "coach_list" array of a JSON response and maps each entry to a Coach, unlike the
 * sibling readers, which take the key as a parameter.
 */
package com.brireren.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brireren.bean.Coach;

import java.util.ArrayList;
import java.util.List;

public class Tool_Json_getListCoach {
	public static List<Coach> getListCoach(String str_json) {
		// Stays null unless the array has entries, so a missing or empty array returns null.
		List<Coach> listCoach = null;
		JSONObject jsonObject = JSONObject.parseObject(str_json);
		JSONArray jsonArray = jsonObject.getJSONArray("coach_list");
		if(jsonArray != null && jsonArray.size() != 0){
			
			listCoach = new ArrayList<Coach>();
			for(int i = 0 ; i < jsonArray.size() ; i++){
				JSON jsonObject_coach = jsonArray.getJSONObject(i);
				
				//把JSON数据转成教练对象
				Coach coach = JSONObject.toJavaObject(jsonObject_coach, Coach.class);
				
				listCoach.add(coach);
			}
			// Both returns yield listCoach: this one with the filled list, the final one with null
			// when the array was missing or empty.
			return listCoach;
		}
		return listCoach;
	}
}
