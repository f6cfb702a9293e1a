/*
 * Response that returns an app token and an accompanying key string to the client, with plain
 * accessors and no validation.
 */
package com.talrolix.misp.pub.web.vo;

import com.talrolix.misp.pub.web.response.AbstractResponseVO;

public class TokenResponseVO extends AbstractResponseVO {
	private String appToken;

	/**
	 * 此值用于服务器将返回的数据加密, 客户端收到此参数则必须解密
	 */
	private String key;

	public String getAppToken() {
		return appToken;
	}

	public String getKey() {
		return key;
	}

	public void setAppToken(String appToken) {
		this.appToken = appToken;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
