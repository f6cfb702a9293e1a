/*
 * Paged response holding a list of AgentVenusPagesVo month records, with paging fields inherited
 * from PagedResponseVO. The list starts null.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

/**
 * 维纳斯礼腾挑战赛等级基本信息列表
 */
public class AgentVenusPagesResponseVo extends PagedResponseVO {

	private List<AgentVenusPagesVo> agentVenusPagesList;

	public List<AgentVenusPagesVo> getAgentVenusPagesList() {
		return agentVenusPagesList;
	}

	public void setAgentVenusPagesList(List<AgentVenusPagesVo> agentVenusPagesList) {
		this.agentVenusPagesList = agentVenusPagesList;
	}
	
}
