/*
 * Response payload for pension money. It carries a count date, a pension type, reminder text and a
 * list of PensionMoneyInfo rows. Every accessor stores or returns values exactly as given.
 */
package com.talrolix.misp.asp.pub.vo.renewal;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.ArrayList;

public class PensionMoneyResponseVO extends AbstractResponseVO {

	/**
	 * Starts with a capital unlike the other fields, yet getCountDate and setCountDate still reach
	 * it. The setter needs no this because its parameter differs in case.
	 */
	private String CountDate;

	/**
	 * Typed as ArrayList rather than List, so a caller holding another List implementation must
	 * copy it into an ArrayList before calling the setter.
	 */
	private ArrayList<PensionMoneyInfo> pensionMoneyInfoList;
	
	private String pensionType;
	
	private String reminder;
	
	
	public String getReminder() {
		return reminder;
	}

	public void setReminder(String reminder) {
		this.reminder = reminder;
	}

	public String getCountDate() {
		return CountDate;
	}

	public void setCountDate(String countDate) {
		CountDate = countDate;
	}
	
	public String getPensionType() {
		return pensionType;
	}

	public void setPensionType(String pensionType) {
		this.pensionType = pensionType;
	}

	public ArrayList<PensionMoneyInfo> getPensionMoneyInfoList() {
		return pensionMoneyInfoList;
	}

	public void setPensionMoneyInfoList(
			ArrayList<PensionMoneyInfo> pensionMoneyInfoList) {
		this.pensionMoneyInfoList = pensionMoneyInfoList;
	}

}
