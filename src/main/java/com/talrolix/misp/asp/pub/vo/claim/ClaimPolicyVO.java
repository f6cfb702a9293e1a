/*
 * Serializable description of one policy: a numeric id and a code, a list of ClaimPolicyItemVO
 * items, three boolean flags and the holder's PersonInfoVO. There are only accessors and no
 * checks. The list and the holder are shared by reference and may be null.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import java.io.Serializable;
import java.util.List;

public class ClaimPolicyVO implements Serializable {

    private static final long serialVersionUID = 1L;

	/**
	 * This is a primitive long, so an unset id reads as 0, not null.
	 */
	private long policyId;
	private String policyCode;
	private List<ClaimPolicyItemVO> policyItemList;
	/**
	 * These three flags default to false. Their getters add an is prefix to names that already
	 * start with has, giving bean properties hasImmunityPolicy, hasMedicalInsurance and
	 * hasAllowanceinsurance.
	 */
	private boolean hasImmunityPolicy;
	private boolean hasMedicalInsurance;
	private boolean hasAllowanceinsurance;
	private PersonInfoVO holderInfo;
	
	public long getPolicyId() {
		return policyId;
	}
	public void setPolicyId(long policyId) {
		this.policyId = policyId;
	}
	public String getPolicyCode() {
		return policyCode;
	}
	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}
	public List<ClaimPolicyItemVO> getPolicyItemList() {
		return policyItemList;
	}
	public void setPolicyItemList(List<ClaimPolicyItemVO> policyItemList) {
		this.policyItemList = policyItemList;
	}
	public boolean isHasImmunityPolicy() {
		return hasImmunityPolicy;
	}
	public void setHasImmunityPolicy(boolean hasImmunityPolicy) {
		this.hasImmunityPolicy = hasImmunityPolicy;
	}
	public boolean isHasMedicalInsurance() {
		return hasMedicalInsurance;
	}
	public void setHasMedicalInsurance(boolean hasMedicalInsurance) {
		this.hasMedicalInsurance = hasMedicalInsurance;
	}
	public boolean isHasAllowanceinsurance() {
		return hasAllowanceinsurance;
	}
	public void setHasAllowanceinsurance(boolean hasAllowanceinsurance) {
		this.hasAllowanceinsurance = hasAllowanceinsurance;
	}
	public PersonInfoVO getHolderInfo() {
		return holderInfo;
	}
	public void setHolderInfo(PersonInfoVO holderInfo) {
		this.holderInfo = holderInfo;
	}
	
}
