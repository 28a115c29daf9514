/*
 * Returns the username of the first comment whose id equals pre_commentid, or null when the list
 * is null, empty or has no match.
 */
package com.brireren.tools;

import com.brireren.bean.Mood_comment;

import java.util.List;

public class Tool_findReplyUsername {

	public static String findReplyUsername(long pre_commentid,List<Mood_comment> list_Mood_comment ) {
		if (list_Mood_comment!=null&&list_Mood_comment.size()!=0) {
			for (int i = 0; i < list_Mood_comment.size(); i++) {
				Mood_comment mood_comment = list_Mood_comment.get(i);
				if (mood_comment.getMood_commentid()==pre_commentid) {
					return mood_comment.getUsername();
				}
			}
		}
		return null;
	}
}
