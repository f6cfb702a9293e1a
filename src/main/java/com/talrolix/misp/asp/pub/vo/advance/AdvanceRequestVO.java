/*
 * Extends AbstractRequestVO with one policy, one holder, one insured person and a list of
 * products. Every part stays null until it is set.
 */
package com.talrolix.misp.asp.pub.vo.advance;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;
import java.util.List;

public class AdvanceRequestVO extends AbstractRequestVO {

	private PolicyVO policy;
	private HolderVO holder;
	/**
	 * This is the only list field, so one request can carry several products but only one policy,
	 * holder and insured person.
	 */
	private List<ProductVO> products;
	private InsuredVO insured;

	public PolicyVO getPolicy() {
		return policy;
	}

	public void setPolicy(PolicyVO policy) {
		this.policy = policy;
	}

	public HolderVO getHolder() {
		return holder;
	}

	public void setHolder(HolderVO holder) {
		this.holder = holder;
	}

	public List<ProductVO> getProducts() {
		return products;
	}

	public void setProducts(List<ProductVO> products) {
		this.products = products;
	}

	public InsuredVO getInsured() {
		return insured;
	}

	public void setInsured(InsuredVO insured) {
		this.insured = insured;
	}

}
