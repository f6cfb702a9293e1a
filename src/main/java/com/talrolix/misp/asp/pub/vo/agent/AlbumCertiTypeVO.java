/*
 * Serializable pair of a certificate type code and its description, both strings, with plain
 * getters and setters and no validation.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import java.io.Serializable;

/**
 * 相册 证件类别信息
 */
public class AlbumCertiTypeVO implements Serializable {
	
	/** 证件类别 */
	private String certiType;
	/** 证件类别描述 */
	private String certiTypeDesc;
	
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
