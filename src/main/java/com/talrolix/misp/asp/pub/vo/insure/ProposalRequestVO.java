/*
 * Request carrying an order id, a full ProposalVO, a proposal state string and a product id.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/**
 * 投保单Request
 *
 */
public class ProposalRequestVO extends AbstractRequestVO {

	/**
	 * Primitive long, so it reads 0 when never set and cannot signal absence, unlike the boxed
	 * Long productId.
	 */
	private long policyId;
	/**
	 * 投保单信息
	 */
	private ProposalVO proposalVO;
	
	//投保单状态
	private String proposalState;
	//险种代码
	private Long productId;
	
	public long getPolicyId() {
		return policyId;
	}

	public void setPolicyId(long policyId) {
		this.policyId = policyId;
	}

	public ProposalVO getProposalVO() {
		return proposalVO;
	}

	public void setProposalVO(ProposalVO proposalVO) {
		this.proposalVO = proposalVO;
	}

	public String getProposalState() {
		return proposalState;
	}

	public void setProposalState(String proposalState) {
		this.proposalState = proposalState;
	}

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}


	
}
