/*
 * Response describing a first payment: product id and name, premium, return type, the holder's ID
 * document, bank and mobile details, and deposit and delivery markers. Getters are grouped before
 * setters and all are plain. Amounts are boxed Double, so an unset premium or deposit reads null,
 * and unboxing it into a double throws NullPointerException.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

/**
 * 首期支付
 */
public class PcPaymentInfoResponseVO extends
	AbstractResponseVO {
	
	private Long policyId;// 订单编号
	private String productId;//代码
	private String productName;//险种名称
	/**
	 * As a binary floating-point value it cannot hold every decimal amount exactly; for example
	 * 0.1 + 0.2 gives 0.30000000000000004. Round sums before showing or comparing them.
	 */
	private Double prem;//保费
	/**
	 * The setter stores any string, so readers must handle values outside the three listed.
	 */
	private String returnType;// 返回现金类型(1:领取、2:抵首期、3：续期)
	private String certiType; // 证件类别
	private String certiCode; // 证件号码
	private String bankCode; // 银行代码
	private String bankName;// 银行名称
	/**
	 * Kept as text, so leading zeros in an account number are preserved, which a numeric type
	 * would drop.
	 */
	private String bankAccount;// 银行账号
	private String mobile; // 手机号码
	private String realName;// 投保人姓名
	private String isNeedPaper;//是否需要投保人姓名纸质版本
	private String isHaveDeposit;//是否有押金业务
	/**
	 * Read alongside isHaveDeposit. Nothing in this class ties the two together, so an amount can
	 * be present while the marker says there is no deposit.
	 */
	private Double depositAmount;//押金金额
	private String sendCode;// 邮政投递
	
	public String getBankAccount() {
		return bankAccount;
	}
	public String getBankCode() {
		return bankCode;
	}
	public String getBankName() {
		return bankName;
	}
	public String getCertiCode() {
		return certiCode;
	}
	public String getCertiType() {
		return certiType;
	}
	public Double getDepositAmount() {
		return depositAmount;
	}
	public String getIsHaveDeposit() {
		return isHaveDeposit;
	}
	public String getIsNeedPaper() {
		return isNeedPaper;
	}
	public String getMobile() {
		return mobile;
	}
	public Long getPolicyId() {
		return policyId;
	}
	public Double getPrem() {
		return prem;
	}
	public String getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public String getRealName() {
		return realName;
	}
	public String getReturnType() {
		return returnType;
	}

	public String getSendCode() {
		return sendCode;
	}
	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}
	public void setCertiType(String certiType) {
		this.certiType = certiType;
	}
	public void setDepositAmount(Double depositAmount) {
		this.depositAmount = depositAmount;
	}
	public void setIsHaveDeposit(String isHaveDeposit) {
		this.isHaveDeposit = isHaveDeposit;
	}
	public void setIsNeedPaper(String isNeedPaper) {
		this.isNeedPaper = isNeedPaper;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setPolicyId(Long policyId) {
		this.policyId = policyId;
	}
	public void setPrem(Double prem) {
		this.prem = prem;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}
	public void setSendCode(String sendCode) {
		this.sendCode = sendCode;
	}
	
	
}
