/*
 * Builds MyPackage beans from the array under key and attaches each package's "friends" array as a
 * list of User beans. A missing or empty top-level array returns null, and parser exceptions reach
 * the caller.
 */
package com.brireren.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brireren.bean.MyPackage;
import com.brireren.bean.User;

import java.util.ArrayList;
import java.util.List;

public class Tool_Json_getMyPackageList {
	//封装背包列表
	public static List<MyPackage> getMyPackageList(String key,String str_json) {
		
		//获取MyPackage数据
		JSONObject jsonObject = JSONObject.parseObject(str_json);
		JSONArray jsonArray = jsonObject.getJSONArray(key);
		
		if(jsonArray == null || jsonArray.size() == 0 ){
			return null;
		}
		
		List<MyPackage> list_myPackage = new ArrayList<MyPackage>();
		for (int i = 0; i < jsonArray.size(); i++) {
			JSON jsonMyPackage = jsonArray.getJSONObject(i);
			MyPackage myPackage = JSONObject.toJavaObject(jsonMyPackage, MyPackage.class);
			
			
			JSONArray jsonArray_PackageFriends = jsonArray.getJSONObject(i).getJSONArray("friends");
			// The empty branch leaves setFriends uncalled for packages with no friends; those
			// packages are still added to the result.
			if(jsonArray_PackageFriends == null || jsonArray_PackageFriends.size() == 0){
				
			}else{
				List<User> list_User = new ArrayList<User>();
				for (int j = 0; j < jsonArray_PackageFriends.size(); j++) {
					JSON jsonPackageFriends = jsonArray_PackageFriends.getJSONObject(j);
					User user = JSONObject.toJavaObject(jsonPackageFriends, User.class);
					list_User.add(user);
				}
				// Friends keep their array order; e.g. three entries give a three-element list.
				myPackage.setFriends(list_User);
			}
			list_myPackage.add(myPackage);
		}
		
		
		return list_myPackage;
	}
}
