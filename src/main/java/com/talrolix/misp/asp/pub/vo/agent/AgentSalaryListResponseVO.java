/*
 * Response carrying a list of AgentSalaryVO entries. The list stays null until setSalaryList is
 * called.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 个人月度工资列表返回消息Response
 */
public class AgentSalaryListResponseVO extends AbstractResponseVO {

	private List<AgentSalaryVO> salaryList;

	public List<AgentSalaryVO> getSalaryList() {
		return salaryList;
	}

	public void setSalaryList(List<AgentSalaryVO> salaryList) {
		this.salaryList = salaryList;
	}
	
}
