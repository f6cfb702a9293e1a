/*
 * One label type: its code, its description, its selection mode, and two lists of label content,
 * one specific and one common. The lists are stored by reference, and nothing merges them.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import java.io.Serializable;
import java.util.List;

public class ProspectLabelTypeVO implements Serializable {

	/** 标签类型编码 */
	private String labelTypeCode;
	/** 标签类型描述 */
	private String labelTypeDescription;
	/** radio-单选 checkbox-多选 */
	private String radioType;
	/** 标签内容表 */
	private List<ProspectLabelContentVO> lableList;
	/** 公用标签内容表 */
	private List<ProspectLabelContentVO> commonLableList;

	public String getLabelTypeCode() {
		return labelTypeCode;
	}

	public void setLabelTypeCode(String labelTypeCode) {
		this.labelTypeCode = labelTypeCode;
	}

	public String getLabelTypeDescription() {
		return labelTypeDescription;
	}

	public void setLabelTypeDescription(String labelTypeDescription) {
		this.labelTypeDescription = labelTypeDescription;
	}

	/**
	 * The field comment names "radio" for single choice and "checkbox" for multiple choice, but
	 * any string is accepted.
	 */
	public String getRadioType() {
		return radioType;
	}

	public void setRadioType(String radioType) {
		this.radioType = radioType;
	}

	public List<ProspectLabelContentVO> getLableList() {
		return lableList;
	}

	public void setLableList(List<ProspectLabelContentVO> lableList) {
		this.lableList = lableList;
	}

	/**
	 * The common label list is kept apart from lableList, so a consumer needing all choices must
	 * read both.
	 */
	public List<ProspectLabelContentVO> getCommonLableList() {
		return commonLableList;
	}

	public void setCommonLableList(List<ProspectLabelContentVO> commonLableList) {
		this.commonLableList = commonLableList;
	}

}
