/*
 * Builds Group beans from the array under key, then, for each group, converts its "groupMembers"
 * array into GroupMember beans and attaches them. Malformed JSON is not caught and throws to the
 * caller; a missing or empty top-level array gives null.
 */
package com.brireren.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brireren.bean.Group;
import com.brireren.bean.GroupMember;

import java.util.ArrayList;
import java.util.List;

public class Tool_Json_getListGroup {
	
	public static List<Group> getListGroup(String key,String str_json) {
		
		//获取Group数据
		JSONObject jsonObject = JSONObject.parseObject(str_json);
		JSONArray jsonArray_Group = jsonObject.getJSONArray(key);
		
		if(jsonArray_Group == null || jsonArray_Group.size() == 0 ){
			return null;
		}
		
		List<Group> list_Group = new ArrayList<Group>();
		for (int i = 0; i < jsonArray_Group.size(); i++) {
			JSON jsonGroup = jsonArray_Group.getJSONObject(i);
			Group group = JSONObject.toJavaObject(jsonGroup, Group.class);
			
			//获取GroupMember数据
			JSONArray jsonArray_GroupMember = jsonArray_Group.getJSONObject(i).getJSONArray("groupMembers");
			if(jsonArray_GroupMember != null && jsonArray_GroupMember.size() != 0 ){
				List<GroupMember> list_GroupMember = new ArrayList<GroupMember>();
				for (int j = 0; j < jsonArray_GroupMember.size(); j++) {
					JSON jsonGroupmMember = jsonArray_GroupMember.getJSONObject(j);
					GroupMember groupMember = JSONObject.toJavaObject(jsonGroupmMember, GroupMember.class);
					
					list_GroupMember.add(groupMember);
				}
				// Only reached for a non-empty member array; groups without members skip the
				// setter but are still added below.
				group.setList_GroupMember(list_GroupMember);
			}
			
			list_Group.add(group);
		}
		
		
		
		
		
		return list_Group;
	}
}
