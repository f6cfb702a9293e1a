/*
 * Serializable claim line that pairs a productName with a PersonInfoVO for the insured and a
 * boolean insuredPersonAdault.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import java.io.Serializable;

public class ClaimPolicyItemVO implements Serializable {

	private String productName;
	/**
	 * This is a primitive boolean, so an unset value reads false; its getter uses the "is" prefix
	 * of the bean pattern.
	 */
	private boolean insuredPersonAdault;
	/**
	 * This is kept by reference and is null until set.
	 */
	private PersonInfoVO insuredInfo;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public boolean isInsuredPersonAdault() {
		return insuredPersonAdault;
	}

	public void setInsuredPersonAdault(boolean insuredPersonAdault) {
		this.insuredPersonAdault = insuredPersonAdault;
	}

	public PersonInfoVO getInsuredInfo() {
		return insuredInfo;
	}

	public void setInsuredInfo(PersonInfoVO insuredInfo) {
		this.insuredInfo = insuredInfo;
	}

}
