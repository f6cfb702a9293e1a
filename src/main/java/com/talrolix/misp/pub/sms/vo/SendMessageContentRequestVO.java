/*
 * Request for sending an SMS whose body is given as ready text in content, while
 * SendMessageRequestVO fills a template from parameters; it also holds the target phones, message
 * type, send time and a template code.
 */
package com.talrolix.misp.pub.sms.vo;

import com.talrolix.misp.pub.web.request.AbstractRequestVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *
 * 发送短信请求对象
 */
public class SendMessageContentRequestVO extends AbstractRequestVO {

	/**
	 * Defaults to "99" unless a caller sets another code; this class has no map of template
	 * parameters.
	 */
	private String templateCode ="99";//短信模板编号
	private String messageType;//短信类型
	/**
	 * Starts as an empty list so numbers can be added through getPhones without a null check;
	 * setPhones replaces the list object itself.
	 */
	private List<String> phones = new ArrayList<String>();//手机号
	private Date sendTime;//发送时间
	private String content;//短信内容


	public String getContent() {
		return content;
	}

	public String getMessageType() {
		return messageType;
	}

	public List<String> getPhones() {
		return phones;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public String getTemplateCode() {
		return templateCode;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setPhones(List<String> phones) {
		this.phones = phones;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}


}
