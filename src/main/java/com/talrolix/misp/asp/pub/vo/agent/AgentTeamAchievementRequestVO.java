/*
 * Request for team-member performance, carrying an agent id, a month string, a team tag, a page
 * number and an agent name on top of the AbstractRequestVO fields.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/**
 * 团队成员绩效
 */
public class AgentTeamAchievementRequestVO extends AbstractRequestVO {

   //代理人ID
	private String agentId;
   
	/** 日期 (YYYY或者 YYYYMM)*/
	private String month;
	
	//团队TAG
	private String teamTag;
	/**
	 * Primitive int, so a page number that was never set is 0, not null.
	 */
	private int pageNo;
	private String agentName;
	
	
	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getMonth() {
		return month;
	}

	/**
	 * Takes the text unchanged; neither the YYYY nor the YYYYMM form is checked here.
	 */
	public void setMonth(String month) {
		this.month = month;
	}

	public String getTeamTag() {
		return teamTag;
	}

	public void setTeamTag(String teamTag) {
		this.teamTag = teamTag;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}
	
}
