/*
 * Pairs a name with a mobile number as two Strings, with no format check on either.
 */
package com.talrolix.misp.asp.pub.vo.newEntrance;

import java.io.Serializable;

public class CustomerItemVO implements Serializable {

	private String name;
	private String mobile;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
