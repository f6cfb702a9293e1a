/*
 * Pairs a child name with a child id, both Strings that read as null until set and are returned
 * exactly as stored.
 */
package com.talrolix.misp.asp.pub.vo.knowledge;

import java.io.Serializable;

public class ChildTypeVO implements Serializable {

	private String childName;
	private String childId;

	public String getChildName() {
		return childName;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}

	public String getChildId() {
		return childId;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

}
