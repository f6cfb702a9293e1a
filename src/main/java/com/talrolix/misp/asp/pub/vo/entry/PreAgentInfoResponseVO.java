/*
 * Response holding a list of pending agent entries; the list is stored and returned by reference
 * and is null until set.
 */
package com.talrolix.misp.asp.pub.vo.entry;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 个险入司待面谈人员（实时更新的）列表VO
 *
 */
public class PreAgentInfoResponseVO extends AbstractResponseVO {

	private List<PreAgentInfoVO> preAgentInfoVOs;

	public void setPreAgentInfoVOs(List<PreAgentInfoVO> preAgentInfoVOs) {
		this.preAgentInfoVOs = preAgentInfoVOs;
	}

	public List<PreAgentInfoVO> getPreAgentInfoVOs() {
		return preAgentInfoVOs;
	}
	
	
}
