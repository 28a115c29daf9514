/*
 * Maps each element of the array stored under key to a Coupons bean and returns them in array
 * order.
 */
package com.brireren.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brireren.bean.Coupons;

import java.util.ArrayList;
import java.util.List;

public class Tool_Json_getListCoupons {
	
	public static List<Coupons> getListCoupons(String key,String str_json) {
		
		//获取Coupons数据
		JSONObject jsonObject = JSONObject.parseObject(str_json);
		JSONArray jsonArray = jsonObject.getJSONArray(key);
		
		// A missing key or an empty array returns null; otherwise each element adds one entry, so
		// the list is never empty.
		if(jsonArray == null || jsonArray.size() == 0 ){
			return null;
		}
		
		List<Coupons> list = new ArrayList<Coupons>();
		
		for (int i = 0; i < jsonArray.size(); i++) {
			JSON jsonCoupons = jsonArray.getJSONObject(i);
			Coupons coupons = JSONObject.toJavaObject(jsonCoupons, Coupons.class);
			
			list.add(coupons);
		}
		
		return list;
	}
	
}
