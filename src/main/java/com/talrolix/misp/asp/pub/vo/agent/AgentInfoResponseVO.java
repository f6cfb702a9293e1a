/*
 * Response object that adds a single AgentVO to the inherited AbstractResponseVO fields, with a
 * plain getter and setter.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

/**
 * 注册返回代理人基本信息
 */
public class AgentInfoResponseVO extends AbstractResponseVO {
	
	//代理人信息
	private AgentVO agentVO;

	public AgentVO getAgentVO() {
		return agentVO;
	}

	public void setAgentVO(AgentVO agentVO) {
		this.agentVO = agentVO;
	}

}
