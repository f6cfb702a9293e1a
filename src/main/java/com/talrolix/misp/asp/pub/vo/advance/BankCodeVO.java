/*
 * Holds a bank's code and description together with a list of AccountTypeVO entries. That list
 * stays null until it is set.
 */
package com.talrolix.misp.asp.pub.vo.advance;

import java.io.Serializable;
import java.util.List;

public class BankCodeVO implements Serializable {

	private String bankCode;
	private String bankDescription;
	/**
	 * The property is named accountTypeVO even though it holds a list, so name-based mapping must
	 * use that name.
	 */
	private List<AccountTypeVO> accountTypeVO;

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankDescription() {
		return bankDescription;
	}

	public void setBankDescription(String bankDescription) {
		this.bankDescription = bankDescription;
	}

	public List<AccountTypeVO> getAccountTypeVO() {
		return accountTypeVO;
	}

	public void setAccountTypeVO(List<AccountTypeVO> accountTypeVO) {
		this.accountTypeVO = accountTypeVO;
	}

}
