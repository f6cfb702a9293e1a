/*
 * Request object for a reply, holding an account name, problem and reply types, a verify code and
 * phone, a file id, a notice code, and a bank code, account and name. It extends AbstractRequestVO
 * and stores each value as a string with no checks, so nothing here ties the required fields to
 * the reply type.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class PSProblemReplyRequestVO extends AbstractRequestVO {

	private String accountName;
	private String problemType;
	private String replyType;
	private String verifyCode;
	private String phone;
	/**
	 * A file reference held as a string; this class never reads the file.
	 */
	private String fileId;
	private String noticeCode;
	/**
	 * The bank fields are independent strings, and nothing checks that code and name match.
	 */
	private String bankCode;
	private String bankAccount;
	private String bankName;

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getProblemType() {
		return problemType;
	}

	public void setProblemType(String problemType) {
		this.problemType = problemType;
	}

	public String getReplyType() {
		return replyType;
	}

	public void setReplyType(String replyType) {
		this.replyType = replyType;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getNoticeCode() {
		return noticeCode;
	}

	public void setNoticeCode(String noticeCode) {
		this.noticeCode = noticeCode;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

}
