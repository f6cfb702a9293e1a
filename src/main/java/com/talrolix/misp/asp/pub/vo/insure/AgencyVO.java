/*
 * Holds the fields of a work order for an agent as plain properties: a source, an agent number, an
 * order type, a title, a summary, a nested content object, a customer ID and a day value. Every
 * accessor stores or returns its field as is, with no checks, trimming or defaults, so each field
 * stays null until it is set.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;

public class AgencyVO implements Serializable{
	
	private String sourceCode;//保单来源
	private String agentId;//经纪人工号
	private String businessType;//工单类型
	private String title;//主题
	private String summary;//摘要
	private BusinessContentVO businessContent;//工单内容
	private String cusId;//客户ID
	
	/**
	 * Kept as text, not a number; nothing here parses or checks it, so callers must convert it
	 * themselves.
	 */
	private String day;//保单年龄

	public String getSourceCode() {
		return sourceCode;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public BusinessContentVO getBusinessContent() {
		return businessContent;
	}

	public void setBusinessContent(BusinessContentVO businessContent) {
		this.businessContent = businessContent;
	}

	public String getCusId() {
		return cusId;
	}

	public void setCusId(String cusId) {
		this.cusId = cusId;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}
	
	
}
