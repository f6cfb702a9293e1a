/*
 * One entry in a policy's premium history: the due time, the amount actually paid, the fee status
 * name and the count of paid periods. Unlike the other row classes in this package, it does not
 * implement Serializable.
 */
package com.talrolix.misp.asp.pub.vo.policy;

public class PolicyPremVO {

	private String dueTime; // 交费时间
	private String actualPrem; // 实交保费
	private String feeStatusName; // 缴费状态名 参照枚举类 fee_status缴费状态
	/**
	 * The paid-period count is a string, so it must be parsed before any numeric use.
	 */
	private String havePayNumber; // 已缴保费期数

	public String getDueTime() {
		return dueTime;
	}

	public void setDueTime(String dueTime) {
		this.dueTime = dueTime;
	}

	public String getActualPrem() {
		return actualPrem;
	}

	public void setActualPrem(String actualPrem) {
		this.actualPrem = actualPrem;
	}

	public String getFeeStatusName() {
		return feeStatusName;
	}

	public void setFeeStatusName(String feeStatusName) {
		this.feeStatusName = feeStatusName;
	}

	public String getHavePayNumber() {
		return havePayNumber;
	}

	public void setHavePayNumber(String havePayNumber) {
		this.havePayNumber = havePayNumber;
	}

}
