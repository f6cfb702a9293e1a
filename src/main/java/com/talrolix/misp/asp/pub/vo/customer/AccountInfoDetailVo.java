/*
 * One detail row of a policy account listing, pairing an account code and a policy code with an
 * amount; AccountListResponseVo and AccountInfoVo both hold lists of these rows.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import java.io.Serializable;

/**
 * 文 件 名:  AccountInfoDetailVo
 * 描   述: 高保单详细列表
 */
public class AccountInfoDetailVo implements Serializable{
	
	private String accountCode;
	private String policyCode;
	/**
	 * Kept as text, so summing or comparing amounts needs parsing first, and the number format is
	 * whatever the producer wrote.
	 */
	private String money;
	public String getAccountCode() {
		return accountCode;
	}
	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}
	public String getPolicyCode() {
		return policyCode;
	}
	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	
	
}
