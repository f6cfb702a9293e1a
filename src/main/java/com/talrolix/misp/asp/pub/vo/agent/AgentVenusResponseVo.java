/*
 * Response describing an agent's Venus challenge status: grade, standard FYC and standard count, a
 * list of AgentVenusInfoVo entries, current FYC and count, the gaps to the standard, the
 * consecutive-month count, next month's level number and a finish flag. Every value is a String
 * and nothing is computed here. The caller must supply matching current, standard and gap values
 * as ready-made text.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 代理人维纳斯挑战赛详细信息
 */
public class AgentVenusResponseVo extends AbstractResponseVO {

	/**
	 * These three fields and their accessors come before the remaining fields; the order in the
	 * source has no effect on behaviour.
	 */
	private String venusGrade;
	private String standardFYC;
	private String standardNum;
	
	public String getVenusGrade() {
		return venusGrade;
	}
	public String getStandardFYC() {
		return standardFYC;
	}
	public void setStandardFYC(String standardFYC) {
		this.standardFYC = standardFYC;
	}
	public String getStandardNum() {
		return standardNum;
	}
	public void setStandardNum(String standardNum) {
		this.standardNum = standardNum;
	}
	public void setVenusGrade(String venusGrade) {
		this.venusGrade = venusGrade;
	}

	//维纳斯版本信息
	private List<AgentVenusInfoVo> agentVenusInfoList;
	
	//当前FYC
	private String nowFYC;
	
	//FYC差距
	private String gapFYC;
	
	//当前数量
	private String nowLongInsuranceNum;
	
	//连续参加（月数）
	private String continuousVenus;
	
	//连续参赛下月等级号
	private String nextVenusMonthNo;

	//数量差距
	private String gapLongInsuranceNum;
	
	//是否达成
	private String nowIsFinish;
	
	public List<AgentVenusInfoVo> getAgentVenusInfoList() {
		return agentVenusInfoList;
	}

	public void setAgentVenusInfoList(List<AgentVenusInfoVo> agentVenusInfoList) {
		this.agentVenusInfoList = agentVenusInfoList;
	}

	public String getNowFYC() {
		return nowFYC;
	}

	public void setNowFYC(String nowFYC) {
		this.nowFYC = nowFYC;
	}

	/**
	 * Returned exactly as it was set; nothing here relates it to standardFYC or nowFYC.
	 */
	public String getGapFYC() {
		return gapFYC;
	}

	public void setGapFYC(String gapFYC) {
		this.gapFYC = gapFYC;
	}

	public String getNowLongInsuranceNum() {
		return nowLongInsuranceNum;
	}

	public void setNowLongInsuranceNum(String nowLongInsuranceNum) {
		this.nowLongInsuranceNum = nowLongInsuranceNum;
	}

	public String getContinuousVenus() {
		return continuousVenus;
	}

	public void setContinuousVenus(String continuousVenus) {
		this.continuousVenus = continuousVenus;
	}

	public String getNextVenusMonthNo() {
		return nextVenusMonthNo;
	}

	public void setNextVenusMonthNo(String nextVenusMonthNo) {
		this.nextVenusMonthNo = nextVenusMonthNo;
	}

	public String getGapLongInsuranceNum() {
		return gapLongInsuranceNum;
	}

	/**
	 * Stored as given; no arithmetic here ties it to standardNum or nowLongInsuranceNum.
	 */
	public void setGapLongInsuranceNum(String gapLongInsuranceNum) {
		this.gapLongInsuranceNum = gapLongInsuranceNum;
	}

	public String getNowIsFinish() {
		return nowIsFinish;
	}

	public void setNowIsFinish(String nowIsFinish) {
		this.nowIsFinish = nowIsFinish;
	}

}
