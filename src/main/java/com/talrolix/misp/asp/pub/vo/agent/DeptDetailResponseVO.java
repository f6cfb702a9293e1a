/*
 * Bundles personal figures (AgentInfoVo), team-wide figures (AgentTeamWholeInfo) and a list of
 * AgentDeptInfo entries for subordinate departments. Each value is stored by reference through its
 * setter and returned by its getter.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.io.Serializable;
import java.util.List;

public class DeptDetailResponseVO extends AbstractResponseVO implements Serializable{
	private AgentInfoVo agentInfoVo; //个人业绩信息
	
	private AgentTeamWholeInfo agentTeamWholeInfo; // 团队业绩信息
	
	private List<AgentDeptInfo> list;   //下级部门信息

	public AgentInfoVo getAgentInfoVo() {
		return agentInfoVo;
	}

	public void setAgentInfoVo(AgentInfoVo agentInfoVo) {
		this.agentInfoVo = agentInfoVo;
	}

	public AgentTeamWholeInfo getAgentTeamWholeInfo() {
		return agentTeamWholeInfo;
	}

	public void setAgentTeamWholeInfo(AgentTeamWholeInfo agentTeamWholeInfo) {
		this.agentTeamWholeInfo = agentTeamWholeInfo;
	}

	public List<AgentDeptInfo> getList() {
		return list;
	}

	public void setList(List<AgentDeptInfo> list) {
		this.list = list;
	}

	/**
	 * Builds the text from only the three fields declared here, so inherited fields do not appear
	 * in it, and a null field prints as null.
	 */
	@Override
	public String toString() {
		return "DeptDetailResponseVO [agentInfoVo=" + agentInfoVo
				+ ", agentTeamWholeInfo=" + agentTeamWholeInfo + ", list="
				+ list + "]";
	}

	
}
