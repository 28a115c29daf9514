/*
 * Reads the array under key from a JSON response and converts each element into a CoachComment,
 * returning them in array order.
 */
package com.brireren.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brireren.bean.CoachComment;

import java.util.ArrayList;
import java.util.List;

public class Tool_Json_getCoachComment {
	//获取教练的评论信息
	public static List<CoachComment> getCoachComment(String key,String str_json) {
	
		//获取评论数据
		JSONObject jsonObject = JSONObject.parseObject(str_json);
		JSONArray jsonArray_comment = jsonObject.getJSONArray(key);
		
		// A missing key and an empty array both give null, not an empty list, so callers must
		// check for null before iterating; unparseable JSON throws instead.
		if(jsonArray_comment == null || jsonArray_comment.size() == 0 ){
			return null;
		}
		
		List<CoachComment> list_comment = new ArrayList<CoachComment>();
		for(int i = 0 ; i < jsonArray_comment.size() ; i++){
			JSON jsonObject_comment= jsonArray_comment.getJSONObject(i);
			//JSON转为对象
			CoachComment comment = JSONObject.toJavaObject(jsonObject_comment, CoachComment.class);
			
			//列表添加此对象
			list_comment.add(comment);
		}
	
		return list_comment;
		
	}
}
