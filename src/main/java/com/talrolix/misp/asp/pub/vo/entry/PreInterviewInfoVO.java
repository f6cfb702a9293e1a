package com.talrolix.misp.asp.pub.vo.entry;

import java.io.Serializable;

/**
 *   待面谈人员列表VO
 *
 */
public class PreInterviewInfoVO implements Serializable {

	/**
	 * Row for one pending interview. The comments state that recommendName, not preAgentName,
	 * holds the actual interviewee, although the names suggest otherwise.
	 */
	private String preAgentName; //推荐人名称(面谈人名称）
	private String cellPhone; //推荐人联系电话(面谈人电话）
	private String certiCode; //推荐人证件号码（面谈人证件号）
	/**
	 * This date is text with no enforced format.
	 */
	private String turnTime; //履行面谈日期
	private String applyGrade; //申请级别
	private String applyGradeName; //申请级别名称
	/**
	 * Y means bundled and N means not bundled.
	 */
	private String bundlingFlag; //是否搭售（Y:是；N:否）
	/**
	 * Display this as the person actually being interviewed.
	 */
	private String recommendName; //推荐人姓名(真正的面谈人）
	/**
	 * Different from authorizedName below, despite the near-identical spelling.
	 */
	private String authorizerName  ;//履行面谈人姓名 
	private String authorizedName;  //授权人姓名
	/**
	 * @return the preAgentName
	 */
	public String getPreAgentName() {
		return preAgentName;
	}
	/**
	 * @param preAgentName the preAgentName to set
	 */
	public void setPreAgentName(String preAgentName) {
		this.preAgentName = preAgentName;
	}
	/**
     * @return the cellPhone
     */
    public String getCellPhone() {
        return cellPhone;
    }
    /**
     * @param cellPhone the cellPhone to set
     */
    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }
    /**
	 * @return the bundlingFlag
	 */
	public String getBundlingFlag() {
		return bundlingFlag;
	}
	/**
	 * @param bundlingFlag the bundlingFlag to set
	 */
	public void setBundlingFlag(String bundlingFlag) {
		this.bundlingFlag = bundlingFlag;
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
	 * @return the turnTime
	 */
	public String getTurnTime() {
		return turnTime;
	}
	/**
	 * @param turnTime the turnTime to set
	 */
	public void setTurnTime(String turnTime) {
		this.turnTime = turnTime;
	}
	/**
	 * @return the recommendName
	 */
	public String getRecommendName() {
		return recommendName;
	}
	/**
	 * @param recommendName the recommendName to set
	 */
	public void setRecommendName(String recommendName) {
		this.recommendName = recommendName;
	}
	/**
	 * @return the applyGradeName
	 */
	public String getApplyGradeName() {
		return applyGradeName;
	}
	/**
	 * @param applyGradeName the applyGradeName to set
	 */
	public void setApplyGradeName(String applyGradeName) {
		this.applyGradeName = applyGradeName;
	}
	/**
	 * @return the certiCode
	 */
	public String getCertiCode() {
		return certiCode;
	}
	/**
	 * @param certiCode the certiCode to set
	 */
	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}
	/**
	 * @return the authorizerName
	 */
	public String getAuthorizerName() {
		return authorizerName;
	}
	/**
	 * @param authorizerName the authorizerName to set
	 */
	public void setAuthorizerName(String authorizerName) {
		this.authorizerName = authorizerName;
	}
	/**
	 * @return the authorizedName
	 */
	public String getAuthorizedName() {
		return authorizedName;
	}
	/**
	 * @param authorizedName the authorizedName to set
	 */
	public void setAuthorizedName(String authorizedName) {
		this.authorizedName = authorizedName;
	}
}
