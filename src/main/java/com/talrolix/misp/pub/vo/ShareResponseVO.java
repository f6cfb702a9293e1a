/*
 * Extends the shared response base with a share template code and a content string.
 */
package com.talrolix.misp.pub.vo;

import com.talrolix.misp.pub.web.response.AbstractResponseVO;

/**
 * 分享时返回的值
 */
public class ShareResponseVO extends AbstractResponseVO {
	/**
	 * 分享参数模版Code,若为0 则没有分享配置信息不为0 表示分享模版例如：0001、0002、0003
	 */
	private String templateCode;
	/**
	 * 分享的微信端参数
	 */
	private String content;

	public String getContent() {
		return content;
	}

	/**
	 * templateCode is a String, so compare it with equals against codes such as 0 or 0001; parsing
	 * it as a number would lose the leading zeros.
	 */
	public String getTemplateCode() {
		return templateCode;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}

}
