package com.talrolix.misp.asp.pub.vo.entry;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.io.Serializable;
import java.util.List;

/**
 * 入司面谈返回详情（面谈情况下的信息汇总）
 *
 */
public class InterviewDetailsResponseVO extends AbstractResponseVO implements Serializable {

    /**
     * The field name starts with a capital letter, but the accessor pair still exposes the bean
     * property interviewInfoVoList; keep the accessor names unchanged when touching the field.
     */
    private List<InterviewInfoVO> InterviewInfoVoList;
	
	/**
	 * The comment calls it a professional code number while other classes use certiCode for a
	 * certificate number; the field name is the same in both.
	 */
	private String  certiCode;	//职业代码号
	
	private String recommendId; //面谈登记号
	private String recommendName;	//面谈人名
	private String cellPhone;		//面谈人联系电话
	private String preAgentName;	//推荐人名称
	
	/**
	 * Only AG and QG are documented; the field accepts any string.
	 */
	private String applyGrade;			//申请级别：AG 自助入司申请，QG 强制入司申请
	private String applyGradeName;		//申请级别名称 
	
	public String getPreAgentName() {
		return preAgentName;
	}

	public void setPreAgentName(String preAgentName) {
		this.preAgentName = preAgentName;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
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

	/**
	 * @return the interviewInfoVoList
	 */
	public List<InterviewInfoVO> getInterviewInfoVoList() {
		return InterviewInfoVoList;
	}

	/**
	 * @param interviewInfoVoList the interviewInfoVoList to set
	 */
	public void setInterviewInfoVoList(List<InterviewInfoVO> interviewInfoVoList) {
		// Assigns the field without this., which works only because the parameter name differs in
		// case from the field.
		InterviewInfoVoList = interviewInfoVoList;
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

	public String getApplyGradeName() {
		return applyGradeName;
	}

	public void setApplyGradeName(String applyGradeName) {
		this.applyGradeName = applyGradeName;
	}


	
	
}
