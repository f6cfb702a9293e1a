/*
 * Request that carries a free-text content string on top of AbstractRequestVO, with no length or
 * emptiness check here.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class SystemOpinionRequestVO extends AbstractRequestVO {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
