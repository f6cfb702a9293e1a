/*
 * Holds one long URL, its short form and an int type.
 */
package com.talrolix.misp.pub.vo;

public class SinaShortUrlItemVO {
	private int type;
	private String url_long;
	private String url_short;

	public int getType() {
		return type;
	}

	/**
	 * The underscore getter names give bean properties named url_long and url_short, which tie
	 * this class to keys of that exact spelling in name-based mapping.
	 */
	public String getUrl_long() {
		return url_long;
	}

	public String getUrl_short() {
		return url_short;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl_long(String url_long) {
		this.url_long = url_long;
	}

	public void setUrl_short(String url_short) {
		this.url_short = url_short;
	}
}
