/*
 * Holds one image record, with its own id, the moodid of the entry it belongs to, and its url,
 * through plain getters and setters.
 */
package com.brireren.bean;

/**
 * 日志图片
 *
 */
public class Mood_img {
	private long mood_imgid ;
	private long moodid ;
	private String url ;	
	
	public long getMood_imgid() {
		return mood_imgid;
	}
	public void setMood_imgid(long mood_imgid) {
		this.mood_imgid = mood_imgid;
	}
	public long getMoodid() {
		return moodid;
	}
	public void setMoodid(long moodid) {
		this.moodid = moodid;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	

}
