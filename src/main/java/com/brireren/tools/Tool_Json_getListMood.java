/*
 * Builds Mood beans from the array under key, and for each one converts three nested arrays,
 * "comment", "mood_img_list" and "praiseUsers", into Mood_comment, Mood_img and User lists set on
 * the mood. All work sits in one try block, so any exception, from malformed JSON to a bad
 * element, is logged and turned into null, the same result as a missing or empty array. Progress
 * is written to the Android log under TAG.
 */
package com.brireren.tools;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brireren.bean.Mood;
import com.brireren.bean.Mood_comment;
import com.brireren.bean.Mood_img;
import com.brireren.bean.User;

import java.util.ArrayList;
import java.util.List;

public class Tool_Json_getListMood {
	private static final String TAG = "Tool_Json_getListMood";
	public static List<Mood> getListMood(String key, String str_json) {

		try {
			// 获取Mood数据
			JSONObject jsonObject = JSONObject.parseObject(str_json);
			JSONArray jsonArray_Mood = jsonObject.getJSONArray(key);

			// This null looks the same to the caller as the null returned from the catch.
			if (jsonArray_Mood == null || jsonArray_Mood.size() == 0) {
				Log.i(TAG, "return null");
				return null;
			}

			List<Mood> list_mood = new ArrayList<Mood>();
			for (int i = 0; i < jsonArray_Mood.size(); i++) {
				JSON jsonMood = jsonArray_Mood.getJSONObject(i);
				Mood mood = JSONObject.toJavaObject(jsonMood, Mood.class);
				Log.i(TAG, "1");

				// 获取评论数据
				JSONArray jsonAray_comment = jsonArray_Mood.getJSONObject(i).getJSONArray("comment");
				// Each nested list is set only when its array exists and has entries; otherwise
				// the corresponding setter is not called for that mood.
				if (jsonAray_comment != null && jsonAray_comment.size() != 0) {
					List<Mood_comment> list_Mood_comment = new ArrayList<Mood_comment>();
					for (int j = 0; j < jsonAray_comment.size(); j++) {
						JSON jsonMood_comment = jsonAray_comment.getJSONObject(j);
						Mood_comment mood_comment = JSONObject.toJavaObject(jsonMood_comment, Mood_comment.class);
                        Log.i(TAG, "2");
						list_Mood_comment.add(mood_comment);
					}
					// 封装评论
					mood.setList_Mood_comment(list_Mood_comment);
				}

				// 获取动态图片数据
				JSONArray jsonArray_mood_img_list = jsonArray_Mood.getJSONObject(i).getJSONArray("mood_img_list");

				if (jsonArray_mood_img_list != null && jsonArray_mood_img_list.size() != 0) {
					List<Mood_img> list_Mood_img = new ArrayList<Mood_img>();
					for (int k = 0; k < jsonArray_mood_img_list.size(); k++) {
						JSON jsonMood_img = jsonArray_mood_img_list.getJSONObject(k);
						Mood_img mood_img = JSONObject.toJavaObject(jsonMood_img, Mood_img.class);
                        Log.i(TAG, "3");
						list_Mood_img.add(mood_img);
					}
					// 封装动态图片
					mood.setList_Mood_img(list_Mood_img);
				}

				// 获取点赞的用户数据
				JSONArray jsonArray_praiseUsers_list = jsonArray_Mood.getJSONObject(i).getJSONArray("praiseUsers");

				// Praise users map to plain User beans; e.g. an entry with two users gives a
				// two-element list on the mood.
				if (jsonArray_praiseUsers_list != null && jsonArray_praiseUsers_list.size() != 0) {
					List<User> list_praiseUser = new ArrayList<User>();
					for (int z = 0; z < jsonArray_praiseUsers_list.size(); z++) {
						JSON jsonUser = jsonArray_praiseUsers_list.getJSONObject(z);
						User user = JSONObject.toJavaObject(jsonUser, User.class);
						list_praiseUser.add(user);
					}
					// 封装点赞用户
					mood.setPraiseUsers(list_praiseUser);
				}

				list_mood.add(mood);
			}
            Log.i(TAG, "return list_mood");
			return list_mood;

		} catch (Exception e) {
			Log.i(TAG, "getListMood已死");
			return null;
		}

	}

}
