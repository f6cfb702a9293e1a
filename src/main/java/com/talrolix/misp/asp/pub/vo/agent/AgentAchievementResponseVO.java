/*
 * Response summarising one agent's month: identity and grade, the month commission, premium and
 * FYC split into online and offline parts, customer and policy counts, a head picture id and a
 * news count. Every field is a primitive or a String set through its own setter, so unset numbers
 * read as 0 and unset Strings as null.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class AgentAchievementResponseVO extends AbstractResponseVO {

	/**
	 * agentId is a long here but a String in AgentAchievementDetailVO, so a value copied between
	 * the two classes must be converted.
	 */
	private long agentId;
	private String agentCode;
	private String gradeId;

	/**
	 * Set on its own; this class does not compute it from the online and offline figures below.
	 */
	private double monthCommission; // 当月收益
	private double monthPremOnline;
	private double monthFYCOnline;
	private double monthPremOffline;
	private double monthFYCOffline;

	/**
	 * customerCount and addCustomerCount are independent longs, and nothing here checks that the
	 * added count stays within the total.
	 */
	private long customerCount; // 客户数
	private long addCustomerCount; //新增客户数
	private long monthPolicyCount; //当月保单件数

	/**
	 * This field is named headPictureId here but headPicId in AgentAchievementDetailResponseVO, so
	 * code that maps between the two must pair them by hand.
	 */
	private long headPictureId;

	/**
	 * Reads as 0 when setNewsCount is never called.
	 */
	private long newsCount;

	public double getMonthCommission() {
		return monthCommission;
	}

	public void setMonthCommission(double monthCommission) {
		this.monthCommission = monthCommission;
	}

	public long getCustomerCount() {
		return customerCount;
	}

	public void setCustomerCount(long customerCount) {
		this.customerCount = customerCount;
	}
	
	public long getAddCustomerCount() {
		return addCustomerCount;
	}

	public void setAddCustomerCount(long addCustomerCount) {
		this.addCustomerCount = addCustomerCount;
	}

	public long getMonthPolicyCount() {
		return monthPolicyCount;
	}

	public void setMonthPolicyCount(long monthPolicyCount) {
		this.monthPolicyCount = monthPolicyCount;
	}

	public long getNewsCount() {
		return newsCount;
	}

	public void setNewsCount(long newsCount) {
		this.newsCount = newsCount;
	}

	public long getHeadPictureId() {
		return headPictureId;
	}

	public void setHeadPictureId(long headPictureId) {
		this.headPictureId = headPictureId;
	}

	public long getAgentId() {
		return agentId;
	}

	public void setAgentId(long agentId) {
		this.agentId = agentId;
	}

	public String getAgentCode() {
		return agentCode;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public double getMonthPremOnline() {
		return monthPremOnline;
	}

	public void setMonthPremOnline(double monthPremOnline) {
		this.monthPremOnline = monthPremOnline;
	}

	public double getMonthFYCOnline() {
		return monthFYCOnline;
	}

	public void setMonthFYCOnline(double monthFYCOnline) {
		this.monthFYCOnline = monthFYCOnline;
	}

	public double getMonthPremOffline() {
		return monthPremOffline;
	}

	public void setMonthPremOffline(double monthPremOffline) {
		this.monthPremOffline = monthPremOffline;
	}

	public double getMonthFYCOffline() {
		return monthFYCOffline;
	}

	public void setMonthFYCOffline(double monthFYCOffline) {
		this.monthFYCOffline = monthFYCOffline;
	}

}
