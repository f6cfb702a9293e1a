/*
 * Holds one agent's figures for a month. These are the agent's identity fields, the month premium,
 * the total commission and its online and offline parts, a team tag, a leaf flag and a customer
 * count. Every value is stored exactly as set, and no field is derived from another.
 */
package com.talrolix.misp.asp.pub.vo.agent;

public class AgentAchievementDetailVO {
	private String agentId;
	private String agentName;
	private String agentCode;
	private String month;
	/**
	 * The doubles here default to 0.0 when their setters are not called.
	 */
	private double monthPrem;
	/**
	 * Set on its own rather than summed from the online and offline parts; for example, setting
	 * those to 30.0 and 20.0 leaves this field at 0.0, not 50.0.
	 */
	private double totalCommission;
	private double monthCommissionOnline;
	private double monthCommissionOffline;
	private String teamTag;
	/**
	 * Defaults to false. Because the getter and setter are named isLeaf() and setLeaf(),
	 * JavaBeans-style tools see this as a boolean property named leaf.
	 */
	private boolean isLeaf;
	/**
	 * A long, so it reads as 0 until set.
	 */
	private long customerNumber;
	
	public String getAgentId() {
		return agentId;
	}
	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}
	public String getAgentName() {
		return agentName;
	}
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}
	public String getAgentCode() {
		return agentCode;
	}
	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}
	public String getMonth() {
		return month;
	}
	/**
	 * These customerNumber accessors sit between getMonth and setMonth; their position in the
	 * class has no effect on behaviour.
	 */
	public long getCustomerNumber() {
		return customerNumber;
	}
	public void setCustomerNumber(long customerNumber) {
		this.customerNumber = customerNumber;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public double getMonthPrem() {
		return monthPrem;
	}
	public void setMonthPrem(double monthPrem) {
		this.monthPrem = monthPrem;
	}
	public double getTotalCommission() {
		return totalCommission;
	}
	public void setTotalCommission(double totalCommission) {
		this.totalCommission = totalCommission;
	}
	public double getMonthCommissionOnline() {
		return monthCommissionOnline;
	}
	public void setMonthCommissionOnline(double monthCommissionOnline) {
		this.monthCommissionOnline = monthCommissionOnline;
	}
	public double getMonthCommissionOffline() {
		return monthCommissionOffline;
	}
	public void setMonthCommissionOffline(double monthCommissionOffline) {
		this.monthCommissionOffline = monthCommissionOffline;
	}
	public String getTeamTag() {
		return teamTag;
	}
	public void setTeamTag(String teamTag) {
		this.teamTag = teamTag;
	}
	public boolean isLeaf() {
		return isLeaf;
	}
	public void setLeaf(boolean isLeaf) {
		this.isLeaf = isLeaf;
	}

}
