/*
 * Carries personal figures, team-wide figures and three AgentDetailInfo lists: list for
 * subordinates, plus listSort and listSort2 for the member groups named in their field notes. Each
 * value is held by reference through a plain setter and returned by its getter.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.io.Serializable;
import java.util.List;

public class GroupDetailResponseVO extends AbstractResponseVO implements Serializable{
	private AgentInfoVo agentInfoVo; //个人业绩信息
	
	/**
	 * The field name starts with a capital and matches its type name. Inside this class, the bare
	 * name AgentTeamWholeInfo refers to the field, not the type, which is why the setter can
	 * assign it without this.
	 */
	private AgentTeamWholeInfo AgentTeamWholeInfo; // 团队业绩信息
	
	private List<AgentDetailInfo> list;   //下级信息

	private List<AgentDetailInfo> listSort; // 团队成员信息 (个人A/AM/T受训/T预招/返聘的)

	private List<AgentDetailInfo> listSort2; //（个人AM的）

	public List<AgentDetailInfo> getListSort2() {
		return listSort2;
	}

	public void setListSort2(List<AgentDetailInfo> listSort2) {
		this.listSort2 = listSort2;
	}

	public List<AgentDetailInfo> getListSort() {
		return listSort;
	}

	public void setListSort(List<AgentDetailInfo> listSort) {
		this.listSort = listSort;
	}

	public AgentInfoVo getAgentInfoVo() {
		return agentInfoVo;
	}

	public void setAgentInfoVo(AgentInfoVo agentInfoVo) {
		this.agentInfoVo = agentInfoVo;
	}

	public AgentTeamWholeInfo getAgentTeamWholeInfo() {
		return AgentTeamWholeInfo;
	}

	public void setAgentTeamWholeInfo(AgentTeamWholeInfo agentTeamWholeInfo) {
		AgentTeamWholeInfo = agentTeamWholeInfo;
	}

	public List<AgentDetailInfo> getList() {
		return list;
	}

	public void setList(List<AgentDetailInfo> list) {
		this.list = list;
	}

	/**
	 * Prints only agentInfoVo, AgentTeamWholeInfo and list. listSort and listSort2 are left out,
	 * so logged text does not show them.
	 */
	@Override
	public String toString() {
		return "GroupDetailResponseVO [agentInfoVo=" + agentInfoVo
				+ ", AgentTeamWholeInfo=" + AgentTeamWholeInfo + ", list="
				+ list + "]";
	}

	
}
