/*
 * One row of pension figures for a year, holding performance conversion, commission rate and a
 * target-reached flag. Every field is a String, so no parsing, rounding or range check happens
 * here.
 */
package com.talrolix.misp.asp.pub.vo.renewal;

import java.io.Serializable;

public class PensionMoneyInfo implements Serializable {

	private String year;

	private String agentFYC;// 业绩折算

	private String conRate;// 佣金比例

	/**
	 * Only "1" and "0" are documented; any other string is stored as given.
	 */
	private String arriveFlag;// 达标标志 1达标 0不达标 
	
	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getAgentFYC() {
		return agentFYC;
	}

	public void setAgentFYC(String agentFYC) {
		this.agentFYC = agentFYC;
	}

	public String getConRate() {
		return conRate;
	}

	public void setConRate(String conRate) {
		this.conRate = conRate;
	}

	public String getArriveFlag() {
		return arriveFlag;
	}

	public void setArriveFlag(String arriveFlag) {
		this.arriveFlag = arriveFlag;
	}

}
