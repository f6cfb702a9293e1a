/*
 * Summary of one team: a principal AgentInfoVo, the department name, premium and fyc as
 * BigDecimal, a headcount and two rates as double, a venusRatio, and int headcounts for now, newly
 * added, month start and month end. AgentDeptInfo holds it as deptSummary and
 * AgentTeamWholeInfoResponseVO as teamWhole. No field is derived from another, so the caller must
 * keep the headcount figures consistent with each other.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 代理人团队信息封装类
 */
public class AgentTeamWholeInfo extends AbstractResponseVO implements Serializable {

	/**
	 * Principal agent of the team; null until setPrincipalAgt is called.
	 */
	private AgentInfoVo principalAgt;
	
	/** 部门名称 */
	private String deptName;//简单来说就是团队名字
	
	/** 标准保费 */
	private BigDecimal markPremium;
	
	/** FYC */
	private BigDecimal fyc;
	
	/** 人数 */
	private double number;
	
	/** 活动率 */
	private double activityRate;
	
	/** 续收率 */
	private double continueRate;
	
	/** Venus占比 */
	private int venusRatio;
	
	/** 人力当前 */
	private int nowHuman;
	
	/** 新增 */
	private int newAdd;
	
	/** 人力（月初） */
	private int humanStore;
	
	/** 人力（月末） */
	private int subHuman;
	
	public AgentTeamWholeInfo() {
		
	}
	
	public AgentInfoVo getPrincipalAgt() {
		return principalAgt;
	}

	public void setPrincipalAgt(AgentInfoVo principalAgt) {
		this.principalAgt = principalAgt;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public BigDecimal getMarkPremium() {
		return markPremium;
	}

	public void setMarkPremium(BigDecimal markPremium) {
		this.markPremium = markPremium;
	}

	public BigDecimal getFyc() {
		return fyc;
	}

	public void setFyc(BigDecimal fyc) {
		this.fyc = fyc;
	}

	public double getNumber() {
		return number;
	}

	public void setNumber(double number) {
		this.number = number;
	}
	
	/**
	 * This int overload widens into the double field, so setNumber(12) stores 12.0.
	 */
	public void setNumber(int number) {
		this.number = number;
	}

	public double getActivityRate() {
		return activityRate;
	}

	public void setActivityRate(double activityRate) {
		this.activityRate = activityRate;
	}

	public double getContinueRate() {
		return continueRate;
	}

	public void setContinueRate(double continueRate) {
		this.continueRate = continueRate;
	}

	/**
	 * venusRatio is an int, so any fractional ratio must be rounded or scaled before it is stored.
	 */
	public int getVenusRatio() {
		return venusRatio;
	}

	public void setVenusRatio(int venusRatio) {
		this.venusRatio = venusRatio;
	}

	public int getNowHuman() {
		return nowHuman;
	}

	public void setNowHuman(int nowHuman) {
		this.nowHuman = nowHuman;
	}

	public int getNewAdd() {
		return newAdd;
	}

	public void setNewAdd(int newAdd) {
		this.newAdd = newAdd;
	}

	public int getHumanStore() {
		return humanStore;
	}

	public void setHumanStore(int humanStore) {
		this.humanStore = humanStore;
	}

	public int getSubHuman() {
		return subHuman;
	}

	public void setSubHuman(int subHuman) {
		this.subHuman = subHuman;
	}
	
}
