/*
 * Pairs an organ id with an organ name, both Strings stored and returned unchanged, with nothing
 * tying one to the other.
 */
package com.talrolix.misp.asp.pub.vo.liveTelectcast;

import java.io.Serializable;

public class LiveObjectVO implements Serializable {

	private String organId;
	private String organName;

	public String getOrganId() {
		return organId;
	}

	public void setOrganId(String organId) {
		this.organId = organId;
	}

	public String getOrganName() {
		return organName;
	}

	public void setOrganName(String organName) {
		this.organName = organName;
	}

}
