/*
 * Response counterpart of PcBankRequestVO. It repeats the request's order id, markers and two bank
 * holders, and adds bankList with selectable PalmCoveredBankVO entries plus a display marker.
 * Getters hand back the stored references as they are, so a caller that edits the returned list
 * edits this response. Nothing is defaulted, so unset fields read null.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 掌中分期
 */
public class PcBankResponseVO extends AbstractResponseVO {

	private Long policyId;// 订单编号
	private String isTikinisiga;//是否提名受益人
	private String appointDate;
	private PalmCoveredBankVO palmCoveredBankVO;
	private PalmCoveredBankVO payPalmCoveredBankVO;
	
	/**
	 * Holds exactly the list reference given to setBankList. No copy is taken, and null stays
	 * null, so readers must check before iterating.
	 */
	private List<PalmCoveredBankVO> bankList;
	//是否显示安心提选项
	private String whetherInputPayoutChoice;
	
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

	public List<PalmCoveredBankVO> getBankList() {
		return bankList;
	}

	public void setBankList(List<PalmCoveredBankVO> bankList) {
		this.bankList = bankList;
	}

	public String getWhetherInputPayoutChoice() {
		return whetherInputPayoutChoice;
	}

	public void setWhetherInputPayoutChoice(String whetherInputPayoutChoice) {
		this.whetherInputPayoutChoice = whetherInputPayoutChoice;
	}

}
