/*
 * Holds an agent's identity and display data: id, real name, picture id, rank, branch, mobile
 * number and department name. It extends AbstractResponseVO and is embedded in AgentDetailInfo,
 * AgentDetailInfoResponseVo, AgentTeamWholeInfo and AgentTeamWholeInfoResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.io.Serializable;

public class AgentInfoVo extends AbstractResponseVO implements Serializable {

	/**
	 * Boxed Long, so an agent whose id was never set reads as null rather than 0.
	 */
	private Long agentId;
	
	private String agentRealName;
	
	private Long picId;//代理人头像
	
	private String rank;//级别
	
	private String organName;//分公司
	
	private String celler;//手机号
	
	private String deptName;//机构名称
	
	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public Long getAgentId() {
		return agentId;
	}

	public void setAgentId(Long agentId) {
		this.agentId = agentId;
	}

	public String getAgentRealName() {
		return agentRealName;
	}

	public void setAgentRealName(String agentRealName) {
		this.agentRealName = agentRealName;
	}

	public Long getPicId() {
		return picId;
	}

	public void setPicId(Long picId) {
		this.picId = picId;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getOrganName() {
		return organName;
	}

	public void setOrganName(String organName) {
		this.organName = organName;
	}

	public String getCeller() {
		return celler;
	}

	public void setCeller(String celler) {
		this.celler = celler;
	}

	/**
	 * Includes celler, so logging this object writes out the mobile number along with the other
	 * fields.
	 */
	@Override
	public String toString() {
		return "AgentInfoVo [agentId=" + agentId + ", agentRealName="
				+ agentRealName + ", picId=" + picId + ", rank=" + rank
				+ ", organName=" + organName + ", celler=" + celler
				+ ", deptName=" + deptName + "]";
	}
}
