/*
 * Serializable holder for a single content string, encrptContent, stored and returned unchanged.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import java.io.Serializable;

public class ProblemSaveSignVo implements Serializable {

	private String encrptContent;

	public String getEncrptContent() {
		return encrptContent;
	}

	public void setEncrptContent(String encrptContent) {
		this.encrptContent = encrptContent;
	}

}
