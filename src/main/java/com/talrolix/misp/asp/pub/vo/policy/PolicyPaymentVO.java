/*
 * One payment row for a policy: the policy code, holder name, a due time, a fee status name and
 * the amount actually paid, all kept as text.
 */
package com.talrolix.misp.asp.pub.vo.policy;

import java.io.Serializable;

public class PolicyPaymentVO implements Serializable{
	private String policyCode; // 保单号
	private String holderName; // 投保人名字
	/**
	 * A single field carries whichever date fits the row's event, so what it means depends on the
	 * record that filled it.
	 */
	private String dueTime; // 交费时间|复效时间|满期时间...
	private String feeStatusName;// 缴费状态名 参照枚举类 fee_status缴费状态
	private String actualPrem; // 实交保费

	public String getPolicyCode() {
		return policyCode;
	}

	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}

	public String getHolderName() {
		return holderName;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public String getDueTime() {
		return dueTime;
	}

	public void setDueTime(String dueTime) {
		this.dueTime = dueTime;
	}

	public String getFeeStatusName() {
		return feeStatusName;
	}

	public void setFeeStatusName(String feeStatusName) {
		this.feeStatusName = feeStatusName;
	}

	public String getActualPrem() {
		return actualPrem;
	}

	public void setActualPrem(String actualPrem) {
		this.actualPrem = actualPrem;
	}

}
