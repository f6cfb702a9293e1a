/*
 * Holds one department's id, grade and name together with an AgentTeamWholeInfo summary, on top of
 * the inherited AbstractResponseVO fields. AgentTeamWholeInfoResponseVO holds instances both in
 * lists and as single direct entries.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.io.Serializable;

/**
 * 机构团队信息封装
 */
public class AgentDeptInfo extends AbstractResponseVO implements Serializable {

	/** 部门id */
	private String deptId;
	/** 部门级别 */
	private String deptGrade;
	/** 部门名称 */
	private String deptName;
	/** 部门信息 */
	private AgentTeamWholeInfo deptSummary;
    
	/**
	 * Leaves every field null, so callers fill it through the setters.
	 */
	public AgentDeptInfo() {
		
	}
	
	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getDeptGrade() {
		return deptGrade;
	}

	public void setDeptGrade(String deptGrade) {
		this.deptGrade = deptGrade;
	}

	public AgentTeamWholeInfo getDeptSummary() {
		return deptSummary;
	}

	public void setDeptSummary(AgentTeamWholeInfo deptSummary) {
		this.deptSummary = deptSummary;
	}

	@Override
	public String toString() {
		// deptSummary is printed through its own toString. AgentTeamWholeInfo declares no toString
		// of its own.
		return "AgentDeptInfo [deptId=" + deptId + ", deptGrade=" + deptGrade
				+ ", deptName=" + deptName + ", deptSummary=" + deptSummary
				+ "]";
	}

}
