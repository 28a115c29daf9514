/*
 * Maps the object stored under key in a JSON response to a SoftVersion bean; there is no catch, so
 * parse errors throw to the caller.
 */
package com.brireren.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brireren.bean.SoftVersion;

public class Tool_Json_getSoftVersion {
	//获取软件版本信息
	public static SoftVersion getSoftVersion(String key,String str_json) {
		//获取SoftVersion数据
		JSONObject jsonObject_SoftVersion= JSONObject.parseObject(str_json);
		JSON jsonObject_softversion = jsonObject_SoftVersion.getJSONObject(key);

		//JSON转为对象
		SoftVersion softVersion = JSONObject.toJavaObject(jsonObject_softversion, SoftVersion.class);
		
		return softVersion;
	}
}
