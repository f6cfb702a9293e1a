/*
 * Request for beneficiary information. It carries both the accident person and the claim case that
 * person belongs to, on top of the AbstractRequestVO fields.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/**
 * 受益人信息请求视图层
 */
public class BenefitPersonRequestVO extends AbstractRequestVO{
	private static final long serialVersionUID = 1L;
	/**
	 * 出险人信息视图层
	 */
	private AccidentPersonInfoVO accidentPersonVO;
	/**
	 * 理赔案件信息视图层
	 */
	private ClaimCaseInfoVO claimCaseInfoVO;
	
	
	/**
	 * Both objects are held by reference, so changes made to them after setting show through this
	 * request.
	 */
	public AccidentPersonInfoVO getAccidentPersonVO() {
		return accidentPersonVO;
	}
	public void setAccidentPersonVO(AccidentPersonInfoVO accidentPersonVO) {
		this.accidentPersonVO = accidentPersonVO;
	}
	public ClaimCaseInfoVO getClaimCaseInfoVO() {
		return claimCaseInfoVO;
	}
	public void setClaimCaseInfoVO(ClaimCaseInfoVO claimCaseInfoVO) {
		this.claimCaseInfoVO = claimCaseInfoVO;
	}
	
	
}
