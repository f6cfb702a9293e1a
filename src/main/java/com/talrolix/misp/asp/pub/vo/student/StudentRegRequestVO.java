/*
 * Registration request with nine String fields on top of those of AbstractRequestVO: serviceCode,
 * recommendCode, stuName, mobile, certiCode, certiType, verifyCode, agentCode and applyGrade.
 * Nothing is checked here and an unset field stays null, so required-field checks belong to
 * whoever builds or reads the request.
 */
package com.talrolix.misp.asp.pub.vo.student;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class StudentRegRequestVO extends AbstractRequestVO {

	private String serviceCode;
	private String recommendCode;
	private String stuName;
	private String mobile;
	private String certiCode;
	private String verifyCode;
	private String agentCode;
	/**
	 * certiType is a String here, while ToolsRequestVO keeps the same name as an int, so moving a
	 * value between the two needs an explicit parse.
	 */
	private String certiType;
	private String applyGrade;

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public String getRecommendCode() {
		return recommendCode;
	}

	public void setRecommendCode(String recommendCode) {
		this.recommendCode = recommendCode;
	}

	public String getStuName() {
		return stuName;
	}

	public void setStuName(String stuName) {
		this.stuName = stuName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getAgentCode() {
		return agentCode;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public String getCertiType() {
		return certiType;
	}

	public void setCertiType(String certiType) {
		this.certiType = certiType;
	}

	public String getApplyGrade() {
		return applyGrade;
	}

	public void setApplyGrade(String applyGrade) {
		this.applyGrade = applyGrade;
	}

}
