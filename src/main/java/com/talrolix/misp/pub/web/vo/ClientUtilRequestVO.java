/*
 * Request type that adds one certiCode string, with a getter and setter, to AbstractRequestVO.
 */
package com.talrolix.misp.pub.web.vo;

import com.talrolix.misp.pub.web.request.AbstractRequestVO;

/**
 * 客户端工具服务请求类型VO
 */
public class ClientUtilRequestVO extends AbstractRequestVO {

	private String certiCode;

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

}
