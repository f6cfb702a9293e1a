/*
 * Holds one bank account type as a code, a name and a core account type. All three values are set
 * in the constructor, and setters can change them later.
 */
package com.talrolix.misp.asp.po;

import java.io.Serializable;

/**
 * 银行账户类型，读自 misp_top_job.db 的 t_sc_account_type
 */
public class AccountType implements Serializable {

	private String code;          // 类型代码
	private String description;   // 类型名称
	private String ulAccountType; // 核心账户类型

	/**
	 * This is the only constructor, so no instance can be created without all three values.
	 */
	public AccountType(String code, String description, String ulAccountType) {
		this.code = code;
		this.description = description;
		this.ulAccountType = ulAccountType;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUlAccountType() {
		return ulAccountType;
	}

	public void setUlAccountType(String ulAccountType) {
		this.ulAccountType = ulAccountType;
	}
}
