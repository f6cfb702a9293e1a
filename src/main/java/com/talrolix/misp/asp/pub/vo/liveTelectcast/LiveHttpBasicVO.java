/*
 * Holds just the error text and error code of a live-service reply; errorCode is a boxed Integer,
 * so it is null when absent.
 */
package com.talrolix.misp.asp.pub.vo.liveTelectcast;

import java.io.Serializable;

public class LiveHttpBasicVO implements Serializable{
	private String errorInfo;
	private Integer errorCode;
	public void setErrorInfo(String value) {
		this.errorInfo = value;
	}
	
	public String getErrorInfo() {
		return this.errorInfo;
	}

	public void setErrorCode(Integer value) {
		this.errorCode = value;
	}
	
	public Integer getErrorCode() {
		return this.errorCode;
	}
}
