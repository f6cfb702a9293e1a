/*
 * Response that returns an appToken and a key string beside the inherited response fields; both
 * stay null unless set.
 */
package com.talrolix.misp.business.vo.appManager;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class TokenResponseVO extends AbstractResponseVO{

	private String appToken;
	
	private String key;

	public String getAppToken() {
		return appToken;
	}

	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
	
	
}
