/*
 * Serializable holder for one setting: policy, product and item ids, a set type, a begin and end
 * policy year, and an amount.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;

public class AoProposalDiyVO implements Serializable {

	/**
	 * Every numeric field uses a boxed type, so each can be null, and unboxing one into a
	 * primitive without a check throws NullPointerException.
	 */
	private Long policyId;
	private Long productId;
	private Long itemId;
	private String setType;
	private Integer beginPolyear;
	private Integer endPolyear;
	/**
	 * A Double, so amounts are binary floating point values.
	 */
	private Double amount;

	public Long getPolicyId() {
		return policyId;
	}

	public void setPolicyId(Long policyId) {
		this.policyId = policyId;
	}

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public Long getItemId() {
		return itemId;
	}

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	public String getSetType() {
		return setType;
	}

	public void setSetType(String setType) {
		this.setType = setType;
	}

	public Integer getBeginPolyear() {
		return beginPolyear;
	}

	public void setBeginPolyear(Integer beginPolyear) {
		this.beginPolyear = beginPolyear;
	}

	public Integer getEndPolyear() {
		return endPolyear;
	}

	public void setEndPolyear(Integer endPolyear) {
		this.endPolyear = endPolyear;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

}
