/*
 * Turns the object stored under key in a JSON response into a CampUserOrder, then fills its coach
 * list from that object's "coachs" array. Nothing here catches exceptions, so malformed JSON
 * throws from the parser to the caller.
 */
package com.brireren.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brireren.bean.CampUserOrder;
import com.brireren.bean.Coach;

import java.util.ArrayList;
import java.util.List;

public class Tool_Json_getCampUserOrder {
	
	//获取营地用户订单数据
	public static CampUserOrder getCampUserOrder(String key,String str_json) {
		//获取CampUserOrder数据
		JSONObject jsonObject = JSONObject.parseObject(str_json);
		JSON jsonObject_camp= jsonObject.getJSONObject(key);
		// No object under the key (an error answer) gives no order.
		if(jsonObject_camp == null){
			return null;
		}
		//JSON转为对象
		CampUserOrder campUserOrder = JSONObject.toJavaObject(jsonObject_camp, CampUserOrder.class);
		
		//获取Coach数据
		JSONArray jsonArray_coachs = jsonObject.getJSONObject(key).getJSONArray("coachs");
		if(jsonArray_coachs == null || jsonArray_coachs.size() == 0 ){
			return campUserOrder;
		}
		
		List<Coach> list_coach = new ArrayList<Coach>();
		for(int i = 0 ; i < jsonArray_coachs.size() ; i++){
			JSON jsonObject_coah = jsonArray_coachs.getJSONObject(i);
			//JSON转为对象
			Coach coach = JSONObject.toJavaObject(jsonObject_coah, Coach.class);
			//列表添加此对象
			list_coach.add(coach);
		}
		// Coaches keep the array's order; e.g. two entries give a two-element list.
		campUserOrder.setList_coachs(list_coach);
		
		return campUserOrder;
		
	}
	
	
}
