/*
 * Request for sending a templated SMS: a template code and a map from parameter names to values,
 * plus the target phones, message type, send time, an AML flag and an organ id. Unlike
 * SendMessageContentRequestVO, the template code has no default and starts null.
 */
package com.talrolix.misp.pub.sms.vo;

import com.talrolix.misp.pub.web.request.AbstractRequestVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 发送短信请求对象
 */
public class SendMessageRequestVO extends AbstractRequestVO {

	private String templateCode;//短信模板编号
	private String messageType;//短信类型
	/**
	 * Starts empty so numbers can be added through getPhones directly; setPhones swaps in the
	 * caller's list.
	 */
	private List<String> phones = new ArrayList<String>();//手机号
	/**
	 * Starts empty so entries can be put through getTemplateParams directly; setTemplateParams
	 * replaces the whole map, and setting null makes getTemplateParams return null.
	 */
	private Map<String, String> templateParams = new HashMap<String, String>();//短信模板内容
	private Date sendTime;//发送时间
	/**
	 * Kept as a String rather than a boolean, so its accepted values are decided by whoever reads
	 * it.
	 */
	private String isAML;//是否AML
	private String organId;//机构ID

	public String getIsAML() {
		return isAML;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getOrganId() {
		return organId;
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

	public Map<String, String> getTemplateParams() {
		return templateParams;
	}

	public void setIsAML(String isAML) {
		this.isAML = isAML;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setOrganId(String organId) {
		this.organId = organId;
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

	public void setTemplateParams(Map<String, String> templateParams) {
		this.templateParams = templateParams;
	}
}
