/*
 * Reads the integer under key, e.g. 1 from {"status":1} with key "status"; unparseable JSON, a
 * missing key or a value that is not an int gives -9.
 */
package com.brireren.tools;

import org.json.JSONObject;

public class Tool_Json_getStatus {
	//返回状态判断
	public static int getStatus(String key, String str_json){
		
		try {
			return new JSONObject(str_json).getInt(key);
		} catch (Exception e) {
			return -9;
		}
		
	}
}
