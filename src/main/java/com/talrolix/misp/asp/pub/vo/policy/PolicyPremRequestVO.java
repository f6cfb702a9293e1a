/*
 * A query for a policy's premium history: the policy code, a personal-or-team switch, the agent
 * code and a page number.
 */
package com.talrolix.misp.asp.pub.vo.policy;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class PolicyPremRequestVO extends AbstractRequestVO {
	private String policyCode;// 保单编号 ,
	private boolean isPerson; // false团队 true个人
	/**
	 * The field starts with a capital letter, but the accessors still define the bean property
	 * agentCode. The setter assigns without this. because the names differ in case.
	 */
	private String AgentCode;	//业务员号
	
	private int pageNO;//页码

	public String getPolicyCode() {
		return policyCode;
	}

	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}

	public boolean isPerson() {
		return isPerson;
	}

	public void setPerson(boolean isPerson) {
		this.isPerson = isPerson;
	}

	public String getAgentCode() {
		return AgentCode;
	}

	public void setAgentCode(String agentCode) {
		AgentCode = agentCode;
	}

	public void setPageNO(int pageNO) {
		this.pageNO = pageNO;
	}

	public int getPageNO() {
		return pageNO;
	}
}
