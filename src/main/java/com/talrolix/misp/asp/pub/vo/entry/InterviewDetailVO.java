package com.talrolix.misp.asp.pub.vo.entry;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable summary of one invitation and its interviews. Field names match
 * InterviewDetailsResponseVO, so values can be copied across one to one.
 */
public class InterviewDetailVO implements Serializable {

	private String recommendId;//邀约ID
	private String certiCode;
	
	private String recommendName;//邀约姓名
	private String cellPhone;//邀约手机号码
	private String preAgentName;//推荐人名称
	
	/**
	 * Holds the grade code; applyGradeName holds its display text, and the two are set
	 * independently, so they can disagree.
	 */
	private String applyGrade;//申请级别
	private String applyGradeName; //申请级别名称 
	

    /**
     * List reference is held as given and is null until set.
     */
    private List<InterviewInfoVO> interviewInfos;

	/**
	 * @return the recommendId
	 */
	public String getRecommendId() {
		return recommendId;
	}

	/**
	 * @param recommendId the recommendId to set
	 */
	public void setRecommendId(String recommendId) {
		this.recommendId = recommendId;
	}

	
	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}
	/**
	 * @return the recommendName
	 */
	public String getRecommendName() {
		return recommendName;
	}
	
	public String getPreAgentName() {
		return preAgentName;
	}

	public void setPreAgentName(String preAgentName) {
		this.preAgentName = preAgentName;
	}

	/**
	 * @param recommendName the recommendName to set
	 */
	public void setRecommendName(String recommendName) {
		this.recommendName = recommendName;
	}
	/**
	 * @return the applyGrade
	 */
	public String getApplyGrade() {
		return applyGrade;
	}
	/**
	 * @param applyGrade the applyGrade to set
	 */
	public void setApplyGrade(String applyGrade) {
		this.applyGrade = applyGrade;
	}

	/**
	 * @return the interviewInfos
	 */
	public List<InterviewInfoVO> getInterviewInfos() {
		return interviewInfos;
	}

	/**
	 * @param interviewInfos the interviewInfos to set
	 */
	public void setInterviewInfos(List<InterviewInfoVO> interviewInfos) {
		this.interviewInfos = interviewInfos;
	}
	public String getApplyGradeName() {
		return applyGradeName;
	}
	public void setApplyGradeName(String applyGradeName) {
		this.applyGradeName = applyGradeName;
	}
}
