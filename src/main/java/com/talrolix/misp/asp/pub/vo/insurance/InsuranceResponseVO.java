/*
 * Paged response for a policy list query: PagedResponseVO supplies the paging part, and this class
 * adds the InsuranceInfoVO rows and an agentCate string.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

/**
 * 保单信息查询返回 
 *
 */
public class InsuranceResponseVO extends PagedResponseVO {
  
	/**
	 * Rows exactly as the caller set them; this stays null if never set.
	 */
	private List<InsuranceInfoVO> insuranceList;
	private String agentCate;

	

	public List<InsuranceInfoVO> getInsuranceList() {
		return insuranceList;
	}
	public void setInsuranceList(List<InsuranceInfoVO> insuranceList) {
		this.insuranceList = insuranceList;
	}
	public String getAgentCate() {
		return agentCate;
	}
	public void setAgentCate(String agentCate) {
		this.agentCate = agentCate;
	}



}
