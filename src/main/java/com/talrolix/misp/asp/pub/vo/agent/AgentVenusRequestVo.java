/*
 * Request that adds an agentId string and a pageNo int to the AbstractRequestVO fields.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class AgentVenusRequestVo extends AbstractRequestVO {

	private String agentId;
	/**
	 * pageNo is an int that defaults to 0 when unset, and there is no range check here.
	 */
	private int pageNo;

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

}
