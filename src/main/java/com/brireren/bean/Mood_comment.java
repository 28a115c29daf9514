/*
 * Data holder for one comment on a diary post: its own id, the post id, the commenter's id and
 * name, the text and a time stamp.
 */
package com.brireren.bean;

/**
 * 日志评论
 *
 */
public class Mood_comment {
	private long mood_commentid ;
	/**
	 * moodid refers to Mood.moodid, while mood_commentid identifies the comment itself. Both are
	 * plain longs that default to 0.
	 */
	private long moodid ;
	private long userid ;
	private String username ;
	private String content ;
	private long time ;
	private long pre_commentid ;
	
	public long getMood_commentid() {
		return mood_commentid;
	}
	public void setMood_commentid(long mood_commentid) {
		this.mood_commentid = mood_commentid;
	}
	public long getMoodid() {
		return moodid;
	}
	public void setMoodid(long moodid) {
		this.moodid = moodid;
	}
	public long getUserid() {
		return userid;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public long getPre_commentid() {
		return pre_commentid;
	}
	public void setPre_commentid(long pre_commentid) {
		this.pre_commentid = pre_commentid;
	}

}
