package com.talrolix.misp.asp.pub.vo.goodStartStand;

import java.util.Date;

/**
 * @desc 个人报表VO
 */
public class AgentReportsVO{
	/**
	 * Unlike the other fields, this one has no inline description.
	 */
	private String	deptId;
	private String agentId;     //代理人工号
	private String agentName; //代理人姓名
	private String organId;  //分公司id
	/**
	 * Counts use boxed Long, so an unset count stays null rather than zero; unboxing it will
	 * throw.
	 */
	private Long sumCustomer;//客户总件数
	private Long onLineActive;//线上有效件数
	private Long belowLineServe;//线下服务件数
	private Long winePartyInvitation;//红酒
	private Long alreadySign;//当日已签到人数
	/**
	 * Records when this row was inserted, held as a mutable java.util.Date.
	 */
	private Date insertTime;//插入时间

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	/**
	 * @return the agentId
	 */
	public String getAgentId() {
		return agentId;
	}

	/**
	 * @param agentId the agentId to set
	 */
	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	/**
	 * @return the agentName
	 */
	public String getAgentName() {
		return agentName;
	}

	/**
	 * @param agentName the agentName to set
	 */
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	/**
	 * @return the organId
	 */
	public String getOrganId() {
		return organId;
	}

	/**
	 * @param organId the organId to set
	 */
	public void setOrganId(String organId) {
		this.organId = organId;
	}

	/**
	 * @return the sumCustomer
	 */
	public Long getSumCustomer() {
		return sumCustomer;
	}

	/**
	 * @param sumCustomer the sumCustomer to set
	 */
	public void setSumCustomer(Long sumCustomer) {
		this.sumCustomer = sumCustomer;
	}

	/**
	 * @return the onLineActive
	 */
	public Long getOnLineActive() {
		return onLineActive;
	}

	/**
	 * @param onLineActive the onLineActive to set
	 */
	public void setOnLineActive(Long onLineActive) {
		this.onLineActive = onLineActive;
	}

	/**
	 * @return the belowLineServe
	 */
	public Long getBelowLineServe() {
		return belowLineServe;
	}

	/**
	 * @param belowLineServe the belowLineServe to set
	 */
	public void setBelowLineServe(Long belowLineServe) {
		this.belowLineServe = belowLineServe;
	}

	/**
	 * @return the winePartyInvitation
	 */
	public Long getWinePartyInvitation() {
		return winePartyInvitation;
	}

	/**
	 * @param winePartyInvitation the winePartyInvitation to set
	 */
	public void setWinePartyInvitation(Long winePartyInvitation) {
		this.winePartyInvitation = winePartyInvitation;
	}

	/**
	 * @return the alreadySign
	 */
	public Long getAlreadySign() {
		return alreadySign;
	}

	/**
	 * @param alreadySign the alreadySign to set
	 */
	public void setAlreadySign(Long alreadySign) {
		this.alreadySign = alreadySign;
	}

	public Date getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(Date insertTime) {
		this.insertTime = insertTime;
	}
}
