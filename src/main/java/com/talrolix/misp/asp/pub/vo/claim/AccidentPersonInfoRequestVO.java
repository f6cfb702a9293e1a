/*
 * Request carrying a claim case, as ClaimCaseInfoVO, used for the accident person list.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/**
 * 出险人信息列表请求视图层
 */
public class AccidentPersonInfoRequestVO extends AbstractRequestVO{
	private static final long serialVersionUID = 1L;
	/**
	 * 理赔案件信息视图层
	 */
	private ClaimCaseInfoVO claimCaseInfoVO;

	/**
	 * Returns the held case object itself, not a copy.
	 */
	public ClaimCaseInfoVO getClaimCaseInfoVO() {
		return claimCaseInfoVO;
	}

	public void setClaimCaseInfoVO(ClaimCaseInfoVO claimCaseInfoVO) {
		this.claimCaseInfoVO = claimCaseInfoVO;
	}
	
	
}
