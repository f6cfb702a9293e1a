/*
 * Extends the shared response base with one string, the result code of a verification-code check.
 */
package com.talrolix.misp.pub.vo;

import com.talrolix.misp.pub.web.response.AbstractResponseVO;

public class CheckVerifyCodeResponseVO extends AbstractResponseVO {
	private String verifyResultCode;

	public String getVerifyResultCode() {
		return verifyResultCode;
	}

	public void setVerifyResultCode(final String verifyResultCode) {
		this.verifyResultCode = verifyResultCode;
	}
}
