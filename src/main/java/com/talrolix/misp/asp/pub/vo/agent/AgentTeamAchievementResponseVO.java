/*
 * Paged response for team performance: a team tag, team headcount as long, team premium total as
 * double, and a list of AgentAchievementDetailVO rows. The paging fields come from
 * PagedResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

/**
 * 团队成员绩效返回结果
 */
public class AgentTeamAchievementResponseVO extends PagedResponseVO {

	//TAG
	private String teamTag;
	
	//团队人力(人数)
	private long teamCustomerNumber;
	
	//团队保费（FYP）
	private double teamTotalPrem;
	
	//代理人绩效列表
	private List<AgentAchievementDetailVO> abl;

	public String getTeamTag() {
		return teamTag;
	}

	public void setTeamTag(String teamTag) {
		this.teamTag = teamTag;
	}

	public long getTeamCustomerNumber() {
		return teamCustomerNumber;
	}

	public void setTeamCustomerNumber(long teamCustomerNumber) {
		this.teamCustomerNumber = teamCustomerNumber;
	}

	/**
	 * Premium total is a double, so it holds a binary floating-point value, unlike the BigDecimal
	 * amounts used in AgentTeamWholeInfo.
	 */
	public double getTeamTotalPrem() {
		return teamTotalPrem;
	}

	public void setTeamTotalPrem(double teamTotalPrem) {
		this.teamTotalPrem = teamTotalPrem;
	}

	public List<AgentAchievementDetailVO> getAbl() {
		return abl;
	}

	/**
	 * Stores the caller's list reference; the list stays null until this is called.
	 */
	public void setAbl(List<AgentAchievementDetailVO> abl) {
		this.abl = abl;
	}
	
}
