/*
 * One month's Venus record: year-month, the best level type, a finish flag and a bonus, all as
 * strings. Parsing the month or the bonus amount is left to whoever reads them.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import java.io.Serializable;

/**
 * 维纳斯等级详细信息
 */
public class AgentVenusPagesVo implements Serializable {

	/** 年月 */
	private String yearAndMonth;
	
	/** 当年当月的最好等级类型 */
	private String venusType;
	
	/** 维纳斯是否算达成 */
	private String isFinish;
	
	/** 奖金 */
	private String bonus;
	
	public String getYearAndMonth() {
		return yearAndMonth;
	}

	public void setYearAndMonth(String yearAndMonth) {
		this.yearAndMonth = yearAndMonth;
	}

	public String getVenusType() {
		return venusType;
	}

	public void setVenusType(String venusType) {
		this.venusType = venusType;
	}

	public String getIsFinish() {
		return isFinish;
	}

	/**
	 * The flag is a String, not a boolean, and this class defines no allowed values for it.
	 */
	public void setIsFinish(String isFinish) {
		this.isFinish = isFinish;
	}

	public String getBonus() {
		return bonus;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}
	
}
