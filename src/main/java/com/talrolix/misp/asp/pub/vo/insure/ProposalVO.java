/*
 * Serializable aggregate of one proposal: agent id, insured, holder, PolicyVO, beneficiaries and a
 * list of ProductVO lines. Each part is held by reference and returned as is, so changes made
 * through a getter's result show up in this object and in any other holder of the same reference.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import java.io.Serializable;
import java.util.List;

/**
 * 投保单 VO
 * 
 */
public class ProposalVO implements Serializable {

	private Long agentId;
	private InsuredVO insured;
	private HolderVO holder;
	private PolicyVO policy;
	private BeneficiariesVO benefs;
	/**
	 * Plain reference to the caller's list. setProducts takes no copy, and null stays null, so
	 * readers must check before iterating.
	 */
	private List<ProductVO>	products;
	public Long getAgentId() {
		return agentId;
	}
	public void setAgentId(Long agentId) {
		this.agentId = agentId;
	}
	public InsuredVO getInsured() {
		return insured;
	}
	public void setInsured(InsuredVO insured) {
		this.insured = insured;
	}
	public HolderVO getHolder() {
		return holder;
	}
	public void setHolder(HolderVO holder) {
		this.holder = holder;
	}
	public PolicyVO getPolicy() {
		return policy;
	}
	public void setPolicy(PolicyVO policy) {
		this.policy = policy;
	}
	public BeneficiariesVO getBenefs() {
		return benefs;
	}
	public void setBenefs(BeneficiariesVO benefs) {
		this.benefs = benefs;
	}
	public List<ProductVO> getProducts() {
		return products;
	}
	public void setProducts(List<ProductVO> products) {
		this.products = products;
	}

}
