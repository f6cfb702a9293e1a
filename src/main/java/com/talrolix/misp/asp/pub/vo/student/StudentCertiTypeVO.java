/*
 * Serializable pair of a certificate-type code and its description; both are strings and stay null
 * until set.
 */
package com.talrolix.misp.asp.pub.vo.student;

import java.io.Serializable;

public class StudentCertiTypeVO implements Serializable {
	private String certiType;  //证件种类
	private String certiTypeDesc;  //证件种类描述
	
	public String getCertiType() {
		return certiType;
	}
	public void setCertiType(String certiType) {
		this.certiType = certiType;
	}
	public String getCertiTypeDesc() {
		return certiTypeDesc;
	}
	public void setCertiTypeDesc(String certiTypeDesc) {
		this.certiTypeDesc = certiTypeDesc;
	}
}
