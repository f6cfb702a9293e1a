/*
 * Request that adds a single certificate number to the inherited request fields, with no
 * validation.
 */
package com.talrolix.misp.asp.pub.vo.entry;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class EntryApplyRequestVO extends AbstractRequestVO {

	private String certiCode; // 证件号

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}
}
