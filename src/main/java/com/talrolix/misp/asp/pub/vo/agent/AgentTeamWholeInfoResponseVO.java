/*
 * Whole-team response built around a supervisor. It holds the supervisor's AgentInfoVo, a team
 * summary in AgentTeamWholeInfo, AgentDeptInfo lists for all departments and all groups, single
 * AgentDeptInfo entries for the direct department and direct group, and an AgentDetailInfo. Each
 * part is set separately and starts null, so readers must null-check any part a caller did not
 * fill.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.io.Serializable;
import java.util.List;

/**
 * 团队综合信息封装类
 */
public class AgentTeamWholeInfoResponseVO extends AbstractResponseVO implements Serializable {
	
	/** 主管信息 */
    private AgentInfoVo agentInfo;  
	
	/** 主管直接销售团队汇总 */
	private AgentTeamWholeInfo teamWhole;
	
	/** 所有销售部门汇总 */
	private List<AgentDeptInfo> allDeptSummaries;
	
	/** 所有销售科室汇总 */
	private List<AgentDeptInfo> allGroupSummaries;
	
	/** 主管直接销售团队 */
	private AgentDeptInfo directDeptSummary;
	
	/** 主管直接销售科室 */
	private AgentDeptInfo directGroupSummary;
	
	/**
	 * Performance detail held as an AgentDetailInfo next to the team-level summaries; it has no
	 * descriptive comment of its own.
	 */
	private AgentDetailInfo agentDetail;
	
	/**
	 * Leaves both lists null instead of empty, unlike AgentDetailInfoResponseVo, whose constructor
	 * creates its lists up front.
	 */
	public AgentTeamWholeInfoResponseVO() {
		
	}
	
	public AgentInfoVo getAgentInfo() {
		return agentInfo;
	}

	public void setAgentInfo(AgentInfoVo agentInfo) {
		this.agentInfo = agentInfo;
	}

	public AgentTeamWholeInfo getTeamWhole() {
		return teamWhole;
	}

	public void setTeamWhole(AgentTeamWholeInfo teamWhole) {
		this.teamWhole = teamWhole;
	}

	public List<AgentDeptInfo> getAllDeptSummaries() {
		return allDeptSummaries;
	}

	public void setAllDeptSummaries(List<AgentDeptInfo> allDeptSummaries) {
		this.allDeptSummaries = allDeptSummaries;
	}

	public List<AgentDeptInfo> getAllGroupSummaries() {
		return allGroupSummaries;
	}

	public void setAllGroupSummaries(List<AgentDeptInfo> allGroupSummaries) {
		this.allGroupSummaries = allGroupSummaries;
	}

	public AgentDeptInfo getDirectDeptSummary() {
		return directDeptSummary;
	}

	public void setDirectDeptSummary(AgentDeptInfo directDeptSummary) {
		this.directDeptSummary = directDeptSummary;
	}

	public AgentDeptInfo getDirectGroupSummary() {
		return directGroupSummary;
	}

	public void setDirectGroupSummary(AgentDeptInfo directGroupSummary) {
		this.directGroupSummary = directGroupSummary;
	}

	public AgentDetailInfo getAgentDetail() {
		return agentDetail;
	}

	public void setAgentDetail(AgentDetailInfo agentDetail) {
		this.agentDetail = agentDetail;
	}

	@Override
	public String toString() {
		// Recurses into every nested object and list entry, so the output grows with the number of
		// department and group summaries.
		return "AgentTeamWholeInfoResponseVO [agentInfo=" + agentInfo
				+ ", teamWhole=" + teamWhole + ", allDeptSummaries="
				+ allDeptSummaries + ", allGroupSummaries="
				+ allGroupSummaries + ", directDeptSummary="
				+ directDeptSummary + ", directGroupSummary="
				+ directGroupSummary + ", agentDetail=" + agentDetail + "]";
	}

}
