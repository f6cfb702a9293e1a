/*
 * Describes the person an accident happened to within a claim. It holds the accident date, a
 * status code and its description, the relation to the applicant as an ID and a description, the
 * death date, and nested PersonInfoVO details. Each code and its description are set separately,
 * so nothing here keeps the two in step. ClaimCaseInfoVO and BenefitPersonRequestVO both hold this
 * object.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import java.io.Serializable;

/**
 * 出险人信息视图层
 */
public class AccidentPersonInfoVO implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 出险日期
	 */
	private String accidentDate;
	/**
	 * 出险人状态
	 */
	private String accidentStatus;
	/**
	 * 出险人状态描述
	 */
	private String accidentStatusDesc;
	/**
	 * 申请人与出险人关系
	 */
	private Long applyRelationId;
	/**
	 * 申请人与出险人关系描述
	 */
	private String applyRelationDesc;
	/**
	 * 死亡日期
	 */
	private String deadDate;
	/**
	 * 个人信息
	 */
	private PersonInfoVO personInfo;
	public String getAccidentDate() {
		return accidentDate;
	}
	public void setAccidentDate(String accidentDate) {
		this.accidentDate = accidentDate;
	}
	public String getAccidentStatus() {
		return accidentStatus;
	}
	public void setAccidentStatus(String accidentStatus) {
		this.accidentStatus = accidentStatus;
	}
	
	public PersonInfoVO getPersonInfo() {
		return personInfo;
	}
	public void setPersonInfo(PersonInfoVO personInfo) {
		this.personInfo = personInfo;
	}
	public String getDeadDate() {
		return deadDate;
	}
	public void setDeadDate(String deadDate) {
		this.deadDate = deadDate;
	}
	public String getAccidentStatusDesc() {
		return accidentStatusDesc;
	}
	public void setAccidentStatusDesc(String accidentStatusDesc) {
		this.accidentStatusDesc = accidentStatusDesc;
	}
	/**
	 * Boxed Long, so an unset relation reads as null; unboxing that null into a long throws
	 * NullPointerException.
	 */
	public Long getApplyRelationId() {
		return applyRelationId;
	}
	public void setApplyRelationId(Long applyRelationId) {
		this.applyRelationId = applyRelationId;
	}
	public String getApplyRelationDesc() {
		return applyRelationDesc;
	}
	public void setApplyRelationDesc(String applyRelationDesc) {
		this.applyRelationDesc = applyRelationDesc;
	}
	
	
}
