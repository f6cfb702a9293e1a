/*
 * Login response that adds the agent's AgentVO, an insurance-purchase flag and a page-module code
 * to the inherited response fields.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

/**
 * 代理人登录返回结果
 */
public class AgentLoginResponseVO extends AbstractResponseVO {
	
	//代理人基本信息
	private AgentVO agentVO;
	
	// 是否购买保险 1=购买 0=未购买
	private String whetherInsurance;
	
	/**
     * 页面展示模块（1展示旧界面，2展示主界面）
     */
    private String showModule;
    
	public String getShowModule() {
		return showModule;
	}

	public void setShowModule(String showModule) {
		this.showModule = showModule;
	}

	public AgentVO getAgentVO() {
		return agentVO;
	}

	public void setAgentVO(AgentVO agentVO) {
		this.agentVO = agentVO;
	}

	/**
	 * Returns the raw string; nothing here checks that it is one of the listed values 1 or 0.
	 */
	public String getWhetherInsurance() {
		return whetherInsurance;
	}

	public void setWhetherInsurance(String whetherInsurance) {
		this.whetherInsurance = whetherInsurance;
	}
}
