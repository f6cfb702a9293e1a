/*
 * Request carrying an order id and two PalmCoveredCustomerVO entries, one for the holder and one
 * for the insured person, on top of whatever AbstractRequestVO supplies.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/**
 * 掌中分期
 */
public class PcCustomerRequestVO extends AbstractRequestVO {
	
	private Long policyId;// 订单编号
	
	/**
	 * Holder and insured are separate references. Setting one never touches the other, so when
	 * both are the same person each must be set, possibly to the same object.
	 */
	private PalmCoveredCustomerVO holderVO;
	
	private PalmCoveredCustomerVO insuredVO;

	public Long getPolicyId() {
		return policyId;
	}

	public void setPolicyId(Long policyId) {
		this.policyId = policyId;
	}

	public PalmCoveredCustomerVO getHolderVO() {
		return holderVO;
	}

	public void setHolderVO(PalmCoveredCustomerVO holderVO) {
		this.holderVO = holderVO;
	}

	public PalmCoveredCustomerVO getInsuredVO() {
		return insuredVO;
	}

	public void setInsuredVO(PalmCoveredCustomerVO insuredVO) {
		this.insuredVO = insuredVO;
	}

	
	
}
