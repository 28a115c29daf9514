/*
 * Maps the object stored under key in a JSON response to a UserOrder bean; parse errors are not
 * caught and reach the caller.
 */
package com.brireren.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brireren.bean.UserOrder;

public class Tool_Json_getUserOrder {

	//获取用户订单数据
	public static UserOrder getUserOrder(String key,String str_json) {
		//获取UserOrder数据
		JSONObject jsonObject = JSONObject.parseObject(str_json);
		JSON jsonObject_userorder= jsonObject.getJSONObject(key);
		//JSON转为对象
		UserOrder userOrder = JSONObject.toJavaObject(jsonObject_userorder, UserOrder.class);
		
		return userOrder;
	}
	
}
