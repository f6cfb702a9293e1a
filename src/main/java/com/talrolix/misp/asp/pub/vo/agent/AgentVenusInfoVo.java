/*
 * Serializable monthly entry holding a month, an isFinishFlag and a bonus, all as strings.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import java.io.Serializable;

public class AgentVenusInfoVo implements Serializable {

	private String month;
	/**
	 * isFinishFlag is text rather than a boolean, so callers compare it against whatever flag
	 * values the producer used.
	 */
	private String isFinishFlag;
	private String bonus;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getIsFinishFlag() {
		return isFinishFlag;
	}

	public void setIsFinishFlag(String isFinishFlag) {
		this.isFinishFlag = isFinishFlag;
	}

	public String getBonus() {
		return bonus;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}

}
