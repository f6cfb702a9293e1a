/*
 * Response listing PalmCoveredProductVO items together with four display settings. Each
 * whetherShow... string is declared just before the value it goes with: periodPremNum,
 * additionalPrem, payoutChoice and overdueManage. The class does not link a marker to its value,
 * so either can be set without the other, and readers check the marker themselves. Numeric values
 * are boxed Double and read null until set.
 */
package com.talrolix.misp.asp.pub.vo.insure;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 掌中分期
 */
public class PcProductResponseVO extends AbstractResponseVO {

	private List<PalmCoveredProductVO> productVOList;
	
	//是否进行合并险种
	private String whetherShowPeriodPremNum;
	
	/**
	 * Boxed, so null means not provided. Code copying it into a primitive double must check for
	 * null first or it will get a NullPointerException.
	 */
	private Double periodPremNum;
	
	private String whetherShowAdditionalPrem;
	
	private Double additionalPrem;
	
	private String whetherShowPayoutChoice;
	
	/**
	 * Plain text chosen elsewhere; this class neither checks it against whetherShowPayoutChoice
	 * nor limits its values.
	 */
	private String payoutChoice;
	
	private String whetherShowOverdueManage;
	//逾期管理月
	private String overdueManage;
	
	public List<PalmCoveredProductVO> getProductVOList() {
		return productVOList;
	}

	public void setProductVOList(List<PalmCoveredProductVO> productVOList) {
		this.productVOList = productVOList;
	}

	public String getWhetherShowPeriodPremNum() {
		return whetherShowPeriodPremNum;
	}

	public void setWhetherShowPeriodPremNum(String whetherShowPeriodPremNum) {
		this.whetherShowPeriodPremNum = whetherShowPeriodPremNum;
	}

	public Double getPeriodPremNum() {
		return periodPremNum;
	}

	public void setPeriodPremNum(Double periodPremNum) {
		this.periodPremNum = periodPremNum;
	}

	public String getWhetherShowAdditionalPrem() {
		return whetherShowAdditionalPrem;
	}

	public void setWhetherShowAdditionalPrem(String whetherShowAdditionalPrem) {
		this.whetherShowAdditionalPrem = whetherShowAdditionalPrem;
	}

	public Double getAdditionalPrem() {
		return additionalPrem;
	}

	public void setAdditionalPrem(Double additionalPrem) {
		this.additionalPrem = additionalPrem;
	}

	public String getWhetherShowPayoutChoice() {
		return whetherShowPayoutChoice;
	}

	public void setWhetherShowPayoutChoice(String whetherShowPayoutChoice) {
		this.whetherShowPayoutChoice = whetherShowPayoutChoice;
	}

	public String getPayoutChoice() {
		return payoutChoice;
	}

	public void setPayoutChoice(String payoutChoice) {
		this.payoutChoice = payoutChoice;
	}

	public String getWhetherShowOverdueManage() {
		return whetherShowOverdueManage;
	}

	public void setWhetherShowOverdueManage(String whetherShowOverdueManage) {
		this.whetherShowOverdueManage = whetherShowOverdueManage;
	}

	public String getOverdueManage() {
		return overdueManage;
	}

	public void setOverdueManage(String overdueManage) {
		this.overdueManage = overdueManage;
	}

}
