/*
 * Holds a bank's code, its name, its core bank code and the int pair startPoint and endPoint. The
 * constructor sets every field, and setters can change them afterward.
 */
package com.talrolix.misp.asp.po;

import java.io.Serializable;

/**
 * 银行，读自 misp_top_job.db 的 T_SC_BANK
 */
public class BankCode implements Serializable {

	private String code;        // 银行代码
	private String description; // 银行名称
	private int startPoint;
	private int endPoint;
	private String ulBankCode;  // 核心银行代码

	/**
	 * This is the only constructor, so all five values are required to create an instance.
	 */
	public BankCode(String code, String description, int startPoint, int endPoint, String ulBankCode) {
		this.code = code;
		this.description = description;
		this.startPoint = startPoint;
		this.endPoint = endPoint;
		this.ulBankCode = ulBankCode;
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

	public int getStartPoint() {
		return startPoint;
	}

	public void setStartPoint(int startPoint) {
		this.startPoint = startPoint;
	}

	public int getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(int endPoint) {
		this.endPoint = endPoint;
	}

	public String getUlBankCode() {
		return ulBankCode;
	}

	public void setUlBankCode(String ulBankCode) {
		this.ulBankCode = ulBankCode;
	}
}
