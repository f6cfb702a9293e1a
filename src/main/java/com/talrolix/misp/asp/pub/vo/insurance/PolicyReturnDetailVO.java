/*
 * Serializable holder for a policy return detail: an online visit url, a return status, a
 * RowGroupVO group, a telephone, a product name and the holder's gender and name. Only
 * policyReturnGroup is not a string.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import com.talrolix.misp.business.vo.row.RowGroupVO;

import java.io.Serializable;

public class PolicyReturnDetailVO implements Serializable {

	/**
	 * Kept as text and not parsed.
	 */
	private String onlineVisitUrl;
	private String returnStatus;
	/**
	 * Held by reference. If it is set to a non-null value whose type is not serializable,
	 * serializing this object throws NotSerializableException.
	 */
	private RowGroupVO policyReturnGroup;
	private String telephone;
	private String productName;
	private String holderGender;
	private String holderName;

	public String getOnlineVisitUrl() {
		return onlineVisitUrl;
	}

	public void setOnlineVisitUrl(String onlineVisitUrl) {
		this.onlineVisitUrl = onlineVisitUrl;
	}

	public String getReturnStatus() {
		return returnStatus;
	}

	public void setReturnStatus(String returnStatus) {
		this.returnStatus = returnStatus;
	}

	public RowGroupVO getPolicyReturnGroup() {
		return policyReturnGroup;
	}

	public void setPolicyReturnGroup(RowGroupVO policyReturnGroup) {
		this.policyReturnGroup = policyReturnGroup;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getHolderGender() {
		return holderGender;
	}

	public void setHolderGender(String holderGender) {
		this.holderGender = holderGender;
	}

	public String getHolderName() {
		return holderName;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

}
