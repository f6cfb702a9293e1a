/*
 * Request adding one certificate number to the inherited base request fields, with a plain getter
 * and setter.
 */
package com.talrolix.misp.asp.pub.vo.entry;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class DataEntryRequestVO extends AbstractRequestVO {
	
	//职业证书号码
	private String certiCode;

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

	
}
