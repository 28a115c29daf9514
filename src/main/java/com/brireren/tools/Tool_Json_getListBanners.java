/*
 * Converts the array stored under key in a JSON response into a list of Banner beans, keeping the
 * array's order.
 */
package com.brireren.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brireren.bean.Banner;

import java.util.ArrayList;
import java.util.List;

//获取Banner列表
public class Tool_Json_getListBanners {
	
	public static List<Banner> getListBanners(String key,String str_json) {
		
		//获取Banner数据
		JSONObject jsonObject = JSONObject.parseObject(str_json);
		JSONArray jsonArray = jsonObject.getJSONArray(key);
		
		// Null, not an empty list, when the key is missing or its array has no entries;
		// unparseable JSON throws because nothing catches it.
		if(jsonArray == null || jsonArray.size() == 0){
			return null;
		}
		List<Banner> list = new ArrayList<Banner>();
		for (int i = 0; i < jsonArray.size(); i++) {
			JSON jsonObject_json = jsonArray.getJSONObject(i);
			Banner banner = JSONObject.toJavaObject(jsonObject_json, Banner.class);
			
			list.add(banner);
		}
		
		return list;
	}
}
