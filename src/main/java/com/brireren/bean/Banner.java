/*
 * Data holder for one home carousel slide: an id, the image address that the home banner pager
 * loads, and a link.
 */
package com.brireren.bean;

/**
 * 首页轮播图
 *
 */
public class Banner {
	private long bannerid ;
	private String url ;
	private String link ;
	
	public long getBannerid() {
		return bannerid;
	}
	public void setBannerid(long bannerid) {
		this.bannerid = bannerid;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}

}
