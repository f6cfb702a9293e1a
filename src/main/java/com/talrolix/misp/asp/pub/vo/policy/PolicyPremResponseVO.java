/*
 * Answers a premium query with one policy's summary and a list of PolicyPremVO rows for single
 * payments, paged through PagedResponseVO. The summary holds the holder name, due time, term, pay
 * mode, bank name and account, fee status and periodic premium. Values are stored and returned as
 * given, and nothing checks that the summary agrees with the rows.
 */
package com.talrolix.misp.asp.pub.vo.policy;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

public class PolicyPremResponseVO extends PagedResponseVO {

	private String holderName; // 投保人名字
	private String dueTime; // 交费时间
	private String premiumYear; //保障年期
	private String payModeName; // 缴费方式
	private String bankName; // 银行名
	/**
	 * The bank account is returned exactly as set, so any masking must happen before the setter is
	 * called.
	 */
	private String bankAccount; // 银行账号
	private String feeStatusName; // 缴费状态名 参照枚举类 fee_status缴费状态
	/**
	 * The per-period premium is kept as text. Each row's actualPrem records what was actually
	 * paid.
	 */
	private String periodPrem; // 期交保费
	private List<PolicyPremVO> list;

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

	public String getPremiumYear() {
		return premiumYear;
	}

	public void setPremiumYear(String premiumYear) {
		this.premiumYear = premiumYear;
	}

	public String getPayModeName() {
		return payModeName;
	}

	public void setPayModeName(String payModeName) {
		this.payModeName = payModeName;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getFeeStatusName() {
		return feeStatusName;
	}

	public void setFeeStatusName(String feeStatusName) {
		this.feeStatusName = feeStatusName;
	}

	public List<PolicyPremVO> getList() {
		return list;
	}

	public void setList(List<PolicyPremVO> list) {
		this.list = list;
	}

	public String getPeriodPrem() {
		return periodPrem;
	}

	public void setPeriodPrem(String periodPrem) {
		this.periodPrem = periodPrem;
	}

}
