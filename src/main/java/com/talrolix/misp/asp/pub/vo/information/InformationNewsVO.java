/*
 * Serializable holder for one news item with a numeric id, a url, a type, a title and a summary.
 */
package com.talrolix.misp.asp.pub.vo.information;

import java.io.Serializable;

public class InformationNewsVO implements Serializable {

	/**
	 * Primitive long, so an unset id reads 0 rather than null.
	 */
	private long id;
	/**
	 * Stored as given and never parsed.
	 */
	private String url;
	private String type;
	private String title;
	private String summary;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

}
