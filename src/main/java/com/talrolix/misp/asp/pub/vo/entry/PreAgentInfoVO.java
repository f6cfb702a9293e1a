/*
 * Serializable holder for a pre-agent's profile: name, certificate code, department, phone and
 * registration date, plus the code, name and department of the recommending person. All eight
 * fields are strings with plain accessors and no validation.
 */
package com.talrolix.misp.asp.pub.vo.entry;

import java.io.Serializable;

public class PreAgentInfoVO implements Serializable {

	private String preAgentName;
	private String certiCode;
	private String deptName;
	private String cellPhone;
	/**
	 * Kept as text, so any date format passes through unchanged.
	 */
	private String registDate;
	/**
	 * The three recommend fields describe a second person and are set independently of the
	 * pre-agent fields above; nothing here ties them together.
	 */
	private String recommendCode;
	private String recommendName;
	private String recommendDeptName;

	public String getPreAgentName() {
		return preAgentName;
	}

	public void setPreAgentName(String preAgentName) {
		this.preAgentName = preAgentName;
	}

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public String getRegistDate() {
		return registDate;
	}

	public void setRegistDate(String registDate) {
		this.registDate = registDate;
	}

	public String getRecommendCode() {
		return recommendCode;
	}

	public void setRecommendCode(String recommendCode) {
		this.recommendCode = recommendCode;
	}

	public String getRecommendName() {
		return recommendName;
	}

	public void setRecommendName(String recommendName) {
		this.recommendName = recommendName;
	}

	public String getRecommendDeptName() {
		return recommendDeptName;
	}

	public void setRecommendDeptName(String recommendDeptName) {
		this.recommendDeptName = recommendDeptName;
	}

}
