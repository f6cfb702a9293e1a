/*
 * Response returning a claim's beneficiaries as PersonInfoVO entries, together with the claim case
 * they belong to and a flag for whether a legal heir exists.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 受益人信息响应视图层
 */
public class BenefitPersonResponseVO extends AbstractResponseVO{
	private static final long serialVersionUID = 1L;
	/**
	 * 受益人信息列表
	 */
	private List<PersonInfoVO> benefitPersonList;
	/**
	 * 理赔案件信息视图层
	 */
	private ClaimCaseInfoVO claimCaseInfoVO;
	
	/**是否存在法定受益人*/
	private boolean hasLegalHeir;
	
	
	public List<PersonInfoVO> getBenefitPersonList() {
		return benefitPersonList;
	}
	public void setBenefitPersonList(List<PersonInfoVO> benefitPersonList) {
		this.benefitPersonList = benefitPersonList;
	}
	public ClaimCaseInfoVO getClaimCaseInfoVO() {
		return claimCaseInfoVO;
	}
	public void setClaimCaseInfoVO(ClaimCaseInfoVO claimCaseInfoVO) {
		this.claimCaseInfoVO = claimCaseInfoVO;
	}
	/**
	 * Primitive boolean, so a response that never sets it reports false; bean naming exposes it as
	 * the property hasLegalHeir.
	 */
	public boolean isHasLegalHeir() {
		return hasLegalHeir;
	}
	public void setHasLegalHeir(boolean hasLegalHeir) {
		this.hasLegalHeir = hasLegalHeir;
	}
	
	
}
