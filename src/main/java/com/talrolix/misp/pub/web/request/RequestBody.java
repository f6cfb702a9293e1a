/*
 * Request envelope with one string field, param, which holds the whole compressed and encrypted
 * parameter text.
 */
package com.talrolix.misp.pub.web.request;

/**
 * 请求报文体: 压缩并加密后的请求参数
 */
public class RequestBody {

	private String param;

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}
}
