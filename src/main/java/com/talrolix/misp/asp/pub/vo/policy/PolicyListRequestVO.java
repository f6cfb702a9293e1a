/*
 * Request object carrying a page number and seven String filters (policy code, send code, holder
 * name, insured name, product name, and start and end date strings) on top of AbstractRequestVO.
 */
package com.talrolix.misp.asp.pub.vo.policy;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class PolicyListRequestVO extends AbstractRequestVO {

	/**
	 * Primitive int, 0 until set, so an unset page number and page 0 look the same to the
	 * receiver.
	 */
	private int pageNo;
	private String policyCode;
	private String sendCode;
	private String holderName;
	/**
	 * Both date bounds are plain Strings; nothing here parses them or checks that the start comes
	 * before the end.
	 */
	private String insureEndDateStr;
	private String insureStartDateStr;
	private String productName;
	private String insuredName;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public String getPolicyCode() {
		return policyCode;
	}

	public void setPolicyCode(String policyCode) {
		this.policyCode = policyCode;
	}

	public String getSendCode() {
		return sendCode;
	}

	public void setSendCode(String sendCode) {
		this.sendCode = sendCode;
	}

	public String getHolderName() {
		return holderName;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public String getInsureEndDateStr() {
		return insureEndDateStr;
	}

	public void setInsureEndDateStr(String insureEndDateStr) {
		this.insureEndDateStr = insureEndDateStr;
	}

	public String getInsureStartDateStr() {
		return insureStartDateStr;
	}

	public void setInsureStartDateStr(String insureStartDateStr) {
		this.insureStartDateStr = insureStartDateStr;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getInsuredName() {
		return insuredName;
	}

	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}

}
