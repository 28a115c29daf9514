/*
 * Builds a list of Camp beans from the array under key, one per element. Each element is first
 * mapped as a whole, then its "coachs" and "users" arrays are converted separately into Coach and
 * User lists and set on the camp. Nothing is caught, so malformed JSON throws to the caller.
 */
package com.brireren.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brireren.bean.Camp;
import com.brireren.bean.Coach;
import com.brireren.bean.User;

import java.util.ArrayList;
import java.util.List;

public class Tool_Json_getListCamp {
	
	
	//获取营地列表数据
	public static List<Camp> getListCamp(String key,String str_json) {
		//获取Camp数据
		JSONObject jsonObject_all_camp = JSONObject.parseObject(str_json);
		//获取Camp数据数组
		JSONArray jsonArray_all_camp = jsonObject_all_camp.getJSONArray(key);
		
		// A missing or empty outer array returns null instead of an empty list.
		if(jsonArray_all_camp == null || jsonArray_all_camp.size() == 0){
			return null;
		}
		
		List<Camp> list_camp = new ArrayList<Camp>();
		for(int i = 0 ; i < jsonArray_all_camp.size() ; i++){
			Camp camp = new Camp();
			//获取单个营地信息
			JSON jsonObject_camp = jsonArray_all_camp.getJSONObject(i);
			//把JSON数据转成bean对象
			camp = JSONObject.toJavaObject(jsonObject_camp, Camp.class);
			
			//获取Coach数据数组
			JSONArray jsonArray_coach_all = jsonArray_all_camp.getJSONObject(i).getJSONArray("coachs");
			//判空
			if(jsonArray_coach_all != null && jsonArray_coach_all.size() != 0){
				List<Coach> list_caoch = new ArrayList<Coach>();
				for(int j = 0 ; j < jsonArray_coach_all.size() ; j++){
					JSON jsonObject_coach = jsonArray_coach_all.getJSONObject(j);
										
					Coach coach = JSONObject.toJavaObject(jsonObject_coach, Coach.class);
					
					list_caoch.add(coach);
				}
				camp.setCoachs(list_caoch);
			}
			
			//获取users数据数组
			JSONArray jsonArray_users_all = jsonArray_all_camp.getJSONObject(i).getJSONArray("users");
			//判空
			if(jsonArray_users_all != null && jsonArray_users_all.size() != 0){
				List<User> list_user = new ArrayList<User>();
				for(int k = 0 ; k < jsonArray_users_all.size() ; k++){
					JSON jsonObject_user = jsonArray_users_all.getJSONObject(k);
					
					//把JSON数据转成bean对象
					User user = JSONObject.toJavaObject(jsonObject_user, User.class);
					
					//对象添加到列表
					list_user.add(user);
				}
				camp.setUsers(list_user);
			}
			
			//完整的营地信息添加到营地列表
			list_camp.add(camp);
		}
				
		return list_camp;
	}
	
	
}
