/*
 * Carries a request about a policy's bank details: the order id, two text markers and two separate
 * PalmCoveredBankVO holders, on top of what AbstractRequestVO supplies. The class only stores and
 * returns what it is given, with no checks, so unset fields stay null.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class PcBankRequestVO extends AbstractRequestVO {
	
	private Long policyId;// 订单编号
	private String isTikinisiga;//是否提名受益人
	private String appointDate;


	/**
	 * First bank holder. It is kept apart from payPalmCoveredBankVO, so the two can point to
	 * different accounts and setting one never changes the other.
	 */
	private PalmCoveredBankVO palmCoveredBankVO;
	
	private PalmCoveredBankVO payPalmCoveredBankVO;
	
	public Long getPolicyId() {
		return policyId;
	}

	public void setPolicyId(Long policyId) {
		this.policyId = policyId;
	}

	public String getIsTikinisiga() {
		return isTikinisiga;
	}

	public void setIsTikinisiga(String isTikinisiga) {
		this.isTikinisiga = isTikinisiga;
	}

	public String getAppointDate() {
		return appointDate;
	}

	public void setAppointDate(String appointDate) {
		this.appointDate = appointDate;
	}

	public PalmCoveredBankVO getPalmCoveredBankVO() {
		return palmCoveredBankVO;
	}

	public void setPalmCoveredBankVO(PalmCoveredBankVO palmCoveredBankVO) {
		this.palmCoveredBankVO = palmCoveredBankVO;
	}

	public PalmCoveredBankVO getPayPalmCoveredBankVO() {
		return payPalmCoveredBankVO;
	}

	public void setPayPalmCoveredBankVO(PalmCoveredBankVO payPalmCoveredBankVO) {
		this.payPalmCoveredBankVO = payPalmCoveredBankVO;
	}

	
	
}
