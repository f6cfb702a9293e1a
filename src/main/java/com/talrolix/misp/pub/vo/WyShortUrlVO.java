/*
 * Holds a long URL, a short URL, and a status code and status text, all as Strings.
 */
package com.talrolix.misp.pub.vo;

public class WyShortUrlVO {
	private String longUrl;
	private String status_code;
	private String status_txt;
	private String url;

	public String getLongUrl() {
		return longUrl;
	}

	/**
	 * status_code is a String, so compare status values with equals rather than as numbers. The
	 * underscore names make the bean properties status_code and status_txt.
	 */
	public String getStatus_code() {
		return status_code;
	}

	public String getStatus_txt() {
		return status_txt;
	}

	public String getUrl() {
		return url;
	}

	public void setLongUrl(String longUrl) {
		this.longUrl = longUrl;
	}

	public void setStatus_code(String status_code) {
		this.status_code = status_code;
	}

	public void setStatus_txt(String status_txt) {
		this.status_txt = status_txt;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
