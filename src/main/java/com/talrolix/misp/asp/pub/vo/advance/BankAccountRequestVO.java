/*
 * Extends AbstractRequestVO with a mobile number, a certificate number and a real name. All three
 * are plain strings with no checks.
 */
package com.talrolix.misp.asp.pub.vo.advance;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class BankAccountRequestVO extends AbstractRequestVO {

	private String mobileTel;
	private String certiCode;
	private String realName;

	public String getMobileTel() {
		return mobileTel;
	}

	public void setMobileTel(String mobileTel) {
		this.mobileTel = mobileTel;
	}

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

}
