/*
 * Holds the claim applicant: nested PersonInfoVO details plus three relations, each stored as an
 * ID with a description. One relation is to the accident person, one is the pair named
 * beneAndInsuredRela, and one is to the insured. Each ID and its description are set
 * independently, so the class does not keep them consistent. ClaimCaseInfoVO embeds this object.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import java.io.Serializable;

/**
 * 申请人信息视图层
 */
public class ApplyPersonInfoVO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 个人信息（姓名，性别，出生日期，证件类型，证件号码，电话，地址，邮编）
	 */
	private PersonInfoVO personInfoVO;
	/**
	 * 申请人与出险人关系id
	 */
	private Long applyRelationId;
	/**
	 * 申请人与出险人关系描述
	 */
	private String applyRelationDesc;
	/**
	 * 申请人与受益人关系描述
	 */
	private String beneAndInsuredRelaDesc;
	/**
	 * 申请人与受益人关系id
	 */
	private Long beneAndInsuredRelaId;

	/**
	 * 申请人与被保人关系
	 */
	private String relationDesc;
	/**
	 * 申请人与被保人关系代码
	 */
	private String relationID;

	public PersonInfoVO getPersonInfoVO() {
		return personInfoVO;
	}

	public void setPersonInfoVO(PersonInfoVO personInfoVO) {
		this.personInfoVO = personInfoVO;
	}

	public String getRelationDesc() {
		return relationDesc;
	}

	public void setRelationDesc(String relationDesc) {
		this.relationDesc = relationDesc;
	}

	/**
	 * The insured relation ID is a String, while the other two relation IDs are Long, so the three
	 * are not interchangeable.
	 */
	public String getRelationID() {
		return relationID;
	}

	public void setRelationID(String relationID) {
		this.relationID = relationID;
	}

	/**
	 * Long can be null when no relation is set, and unboxing it into a long then throws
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

	public Long getBeneAndInsuredRelaId() {
		return beneAndInsuredRelaId;
	}

	public void setBeneAndInsuredRelaId(Long beneAndInsuredRelaId) {
		this.beneAndInsuredRelaId = beneAndInsuredRelaId;
	}

	public String getBeneAndInsuredRelaDesc() {
		return beneAndInsuredRelaDesc;
	}

	public void setBeneAndInsuredRelaDesc(String beneAndInsuredRelaDesc) {
		this.beneAndInsuredRelaDesc = beneAndInsuredRelaDesc;
	}

}
