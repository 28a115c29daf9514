/*
 * Data holder for one app version: a numeric id, the version string, a detail text and an address.
 * The version is text, so ordering releases needs parsing: "1.10" sorts before "1.9" in a plain
 * string comparison.
 */
package com.brireren.bean;

/**
 * 软件版本
 *
 */
public class SoftVersion {
	private long softVersionid ;
	private String version ;
	private String detail ;
	private String url ;
	
	public long getSoftVersionid() {
		return softVersionid;
	}
	public void setSoftVersionid(long softVersionid) {
		this.softVersionid = softVersionid;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

}
