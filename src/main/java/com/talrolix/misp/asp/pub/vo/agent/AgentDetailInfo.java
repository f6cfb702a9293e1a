/*
 * Carries one agent's performance figures: an AgentInfoVo, fyp and fyc as BigDecimal, a case count
 * and continueRate as double, a goldStar flag and three agent head counts as int. The class only
 * stores what setters hand it and computes nothing. It appears as rows in
 * AgentDetailInfoResponseVo and as a single entry in AgentTeamWholeInfoResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 业绩维度信息封装类
 */
public class AgentDetailInfo extends AbstractResponseVO implements Serializable {

	/** 总监信息 */
	private AgentInfoVo agentInfo;
	/** FYP业绩 */
	private BigDecimal fyp;
	/** FYC */
	private BigDecimal fyc;
	/** 件数 */
	private double caseNum;
	/** 续收率 */
	private double continueRate;
	/**
	 * Primitive boolean, so an unset flag reads as false, never null.
	 */
	private boolean goldStar;
	/** 新增代理人个数 */
	private int newAddAgtNum;
	/** 预增代理人个数 */
	private int preAgtNum;
	/** 预减代理人个数 */
	private int dismissAgtNum;
	
	public AgentDetailInfo() {
		
	}
	
	public AgentInfoVo getAgentInfo() {
		return agentInfo;
	}

	public void setAgentInfo(AgentInfoVo agentInfo) {
		this.agentInfo = agentInfo;
	}

	public BigDecimal getFyp() {
		return fyp;
	}

	public void setFyp(BigDecimal fyp) {
		this.fyp = fyp;
	}

	public BigDecimal getFyc() {
		return fyc;
	}

	public void setFyc(BigDecimal fyc) {
		this.fyc = fyc;
	}

	public double getCaseNum() {
		return caseNum;
	}

	public void setCaseNum(double caseNum) {
		this.caseNum = caseNum;
	}
	
	/**
	 * This int overload widens into the double field, so setCaseNum(3) stores 3.0 and getCaseNum
	 * then returns 3.0.
	 */
	public void setCaseNum(int caseNum) {
		this.caseNum = caseNum;
	}

	public double getContinueRate() {
		return continueRate;
	}

	public void setContinueRate(double continueRate) {
		this.continueRate = continueRate;
	}

	/**
	 * Returns the primitive field, so a caller cannot tell an explicit false from a value that was
	 * never set.
	 */
	public boolean getGoldStar() {
		return goldStar;
	}

	public void setGoldStar(boolean goldStar) {
		this.goldStar = goldStar;
	}

	public int getNewAddAgtNum() {
		return newAddAgtNum;
	}

	public void setNewAddAgtNum(int newAddAgtNum) {
		this.newAddAgtNum = newAddAgtNum;
	}

	public int getPreAgtNum() {
		return preAgtNum;
	}

	public void setPreAgtNum(int preAgtNum) {
		this.preAgtNum = preAgtNum;
	}

	public int getDismissAgtNum() {
		return dismissAgtNum;
	}

	public void setDismissAgtNum(int dismissAgtNum) {
		this.dismissAgtNum = dismissAgtNum;
	}

	@Override
	public String toString() {
		// agentInfo prints through AgentInfoVo.toString, and the doubles use Java's default text
		// form; a caseNum set through the int overload to 3 prints as 3.0.
		return "AgentDetailInfo [agentInfo=" + agentInfo + ", fyp=" + fyp
				+ ", fyc=" + fyc + ", caseNum=" + caseNum + ", continueRate="
				+ continueRate + ", goldStar=" + goldStar + ", newAddAgtNum="
				+ newAddAgtNum + ", preAgtNum=" + preAgtNum
				+ ", dismissAgtNum=" + dismissAgtNum + "]";
	}

}
