/*
 * Serializable pair of a bank code and a bank name, both strings; PSProblemReplyRequestVO uses the
 * same two field names.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import java.io.Serializable;

public class ProblemBankVo implements Serializable {

	private String bankCode;
	private String bankName;

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

}
