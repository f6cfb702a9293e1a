/*
 * Serializable description of one tool entry: its name, id, icon, business type and several URLs
 * for its home page, customer list, relation test and three further configured links. It has no
 * behavior, and each value is a String stored and returned unchanged through its accessor pair.
 */
package com.talrolix.misp.asp.pub.vo.tools;

import java.io.Serializable;

/**
 * 展业工具响应VO
 */
public class ToolsUrlVO implements Serializable {

	/**
	 * Fixed serialization id, so stored or sent instances stay readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String toolsName;
	/**
	 * 工具ID
	 */
	private String toolsId;

	private String homepageUrl;
	/**
	 * 客户集合Url
	 */
	private String customerListUrl;

	/**
	 * 关系测试工具Url
	 */
	private String relationUrl;

	/**
	 * 工具图标url
	 */
	private String toolsIcon;

	/**
	 * 业务类型
	 */
	private String busiType;

	/**
	 * 相关配置url
	 */
	private String toolsUrl1;

	/**
	 * toolsUrl2 and toolsUrl3 have no meaning of their own here; like toolsUrl1 they hold
	 * configured URLs whose use is decided by the caller.
	 */
	private String toolsUrl2;
	
	private String toolsUrl3;

	public String getToolsName() {
		return toolsName;
	}

	public void setToolsName(String toolsName) {
		this.toolsName = toolsName;
	}

	public String getToolsId() {
		return toolsId;
	}

	public void setToolsId(String toolsId) {
		this.toolsId = toolsId;
	}

	public String getHomepageUrl() {
		return homepageUrl;
	}

	public void setHomepageUrl(String homepageUrl) {
		this.homepageUrl = homepageUrl;
	}

	public String getCustomerListUrl() {
		return customerListUrl;
	}

	public void setCustomerListUrl(String customerListUrl) {
		this.customerListUrl = customerListUrl;
	}

	public String getRelationUrl() {
		return relationUrl;
	}

	public void setRelationUrl(String relationUrl) {
		this.relationUrl = relationUrl;
	}

	public String getToolsIcon() {
		return toolsIcon;
	}

	public void setToolsIcon(String toolsIcon) {
		this.toolsIcon = toolsIcon;
	}

	/**
	 * busiType is free text, and no allowed values are checked by this class.
	 */
	public String getBusiType() {
		return busiType;
	}

	public void setBusiType(String busiType) {
		this.busiType = busiType;
	}

	public String getToolsUrl1() {
		return toolsUrl1;
	}

	public void setToolsUrl1(String toolsUrl1) {
		this.toolsUrl1 = toolsUrl1;
	}

	public String getToolsUrl2() {
		return toolsUrl2;
	}

	public void setToolsUrl2(String toolsUrl2) {
		this.toolsUrl2 = toolsUrl2;
	}

	public String getToolsUrl3() {
		return toolsUrl3;
	}

	public void setToolsUrl3(String toolsUrl3) {
		this.toolsUrl3 = toolsUrl3;
	}
	
	
	

}
