package com.talrolix.misp.asp.pub.vo.entry;

import java.io.Serializable;

/**
 *   历史面谈信息列表VO
 *
 */
public class PastInterviewInfoVO implements Serializable {

	/**
	 * Per-row historical interview data. The comments on several fields name a role different from
	 * what the field name suggests, so check both before mapping data.
	 */
	private String preAgentId; //面谈人ID
	private String preAgentName; //推荐人名称
	private String recommendName; //推荐人姓名
	private String cellPhone; //推荐人联系电话
	private String certiCode; //推荐人证件号码
	/**
	 * Kept as an unparsed String; no format is fixed here.
	 */
	private String turnTime; //履行面谈日期
	private String applyGrade; //申请级别
	private String applyGradeName; //申请级别名称
	/**
	 * Documented as 0 pass and 1 fail, unlike C0 and C1 in InterviewInfoVO.
	 */
	private String interviewResult ; //面谈结果 0通过 1不通过
	/**
	 * Y means bundled and N means not bundled.
	 */
	private String bundlingFlag; //是否搭售（Y:是；N:否）
	/**
	 * authorizerName and authorizedName differ by a single suffix, yet they are separate roles;
	 * mixing them up swaps which person is shown.
	 */
	private String authorizerName  ; //履行面谈人姓名
	private String authorizedName;   //授权人姓名
	
	/**
	 * @return the preAgentId
	 */
	public String getPreAgentId() {
		return preAgentId;
	}
	/**
	 * @param preAgentId the preAgentId to set
	 */
	public void setPreAgentId(String preAgentId) {
		this.preAgentId = preAgentId;
	}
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
	 * @return the interviewResult
	 */
	public String getInterviewResult() {
		return interviewResult;
	}
	/**
	 * @param interviewResult the interviewResult to set
	 */
	public void setInterviewResult(String interviewResult) {
		this.interviewResult = interviewResult;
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
