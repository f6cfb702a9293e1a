/*
 * Paged response wrapping the pending-interview list, stored by reference; unlike the agent-list
 * response with the same description, it inherits paging fields and implements Serializable.
 */
package com.talrolix.misp.asp.pub.vo.entry;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.io.Serializable;
import java.util.List;

/**
 * 个险入司待面谈人员（实时更新的）列表VO
 *
 */
public class PreInterviewInfoResponseVO extends PagedResponseVO implements Serializable {

	private List<PreInterviewInfoVO> preInterviewInfos;

	public void setPreInterviewInfos(List<PreInterviewInfoVO> preInterviewInfos) {
		this.preInterviewInfos = preInterviewInfos;
	}

	public List<PreInterviewInfoVO> getPreInterviewInfos() {
		return preInterviewInfos;
	}
	
	
}
