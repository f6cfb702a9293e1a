/*
 * Serializable holder for one card with an id, a type, a title and a description, all strings.
 */
package com.talrolix.misp.asp.pub.vo.information;

import java.io.Serializable;

public class InformationCardVO implements Serializable {

	/**
	 * A string id, unlike the long id in InformationNewsVO, so values are not parsed or
	 * range-checked.
	 */
	private String id;
	private String type;
	private String title;
	private String description;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
