/*
 * Carries one agent's performance figures back in a response. It adds agent code and ID, grade,
 * points, avatar ID, a lit flag, a new-person count, total promotion points and a quality flag to
 * the fields inherited from AbstractResponseVO. Each value is stored and returned unchanged.
 */
package com.talrolix.misp.asp.pub.vo.agent.update;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

/**
 * 代理人业绩信息Response
 */
public class AgentAchievementResponseNewVO extends AbstractResponseVO{

	private  String agentCode;//代理人编码
	/**
	 * Primitive long, so an agent ID that was never set reads as 0 rather than null.
	 */
	private  long agentId;//代理人ID
	private long agentPoints;//代理人业绩点数
	private String gradeId;//代理人级别ID
	private long headPictureId;//头像ID
	private String isLight;//是否点亮
	private long newsCount;//新人计算数量
	/**
	 * Held as a String while agentPoints is a long, so comparing the two needs a conversion that
	 * this class does not do.
	 */
	private String totalPoints;//晋级总点数
	private boolean isQualityAgent;//是否优质
	

	public String getAgentCode() {
		return agentCode;
	}

	public long getAgentId() {
		return agentId;
	}

	public long getAgentPoints() {
		return agentPoints;
	}

	public String getGradeId() {
		return gradeId;
	}

	public long getHeadPictureId() {
		return headPictureId;
	}

	public String getIsLight() {
		return isLight;
	}

	public long getNewsCount() {
		return newsCount;
	}

	public String getTotalPoints() {
		return totalPoints;
	}
	
	/**
	 * Getter isQualityAgent and setter setQualityAgent follow the boolean bean pattern for a
	 * property named qualityAgent.
	 */
	public boolean isQualityAgent() {
		return isQualityAgent;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public void setAgentId(long agentId) {
		this.agentId = agentId;
	}

	public void setAgentPoints(long agentPoints) {
		this.agentPoints = agentPoints;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public void setHeadPictureId(long headPictureId) {
		this.headPictureId = headPictureId;
	}

	public void setIsLight(String isLight) {
		this.isLight = isLight;
	}

	public void setNewsCount(long newsCount) {
		this.newsCount = newsCount;
	}
	
	public void setQualityAgent(boolean isQualityAgent) {
		this.isQualityAgent = isQualityAgent;
	}

	public void setTotalPoints(String totalPoints) {
		this.totalPoints = totalPoints;
	}
}
