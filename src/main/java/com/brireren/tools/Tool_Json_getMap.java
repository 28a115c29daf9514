/*
 * Reads the object under key with org.json and copies each of its entries into a map from name to
 * integer value, logging every pair. Any failure, such as unparseable JSON, a missing key or a
 * value that cannot be read as an int, makes it return null.
 */
package com.brireren.tools;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class Tool_Json_getMap {

	private static final String TAG = "Tool_Json_getMap";
	
	public static Map<String, Integer> getuserCourses(String key,String str_json){
		try {
			Map<String, Integer> userCoursesMap = new HashMap<String, Integer>();
			JSONObject jsonObject = new JSONObject(str_json);
			JSONObject jsonObject_map = jsonObject.getJSONObject(key);
			
			// 遍历JSONObject
			Iterator<String> it = jsonObject_map.keys();
			while(it.hasNext()){
				String courseKey = it.next();
				int value = jsonObject_map.getInt(courseKey);
				userCoursesMap.put(courseKey, value);
			}
		
			// An empty object returns the empty map before the logging loop; both paths return the
			// same map.
			if(userCoursesMap == null || userCoursesMap.size() == 0 ){
				return userCoursesMap;
			}
			
			for(Map.Entry<String, Integer> entry : userCoursesMap.entrySet()){
                String mapKey = entry.getKey();
                int mpaValue = entry.getValue();
                Log.i(TAG, "Key = " + mapKey + ", Value = " + mpaValue);
            }
			
			return userCoursesMap;
		} catch (Exception e) {
			return null;
		}
		
	}
	
}
