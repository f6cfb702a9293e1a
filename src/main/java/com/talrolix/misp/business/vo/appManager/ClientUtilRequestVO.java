/*
 * Request carrying one certiCode string on top of the inherited request fields; certiCode stays
 * null until set.
 */
package com.talrolix.misp.business.vo.appManager;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class ClientUtilRequestVO extends AbstractRequestVO {

	private String certiCode;

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}
}
