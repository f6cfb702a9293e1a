/*
 * Response that extends AbstractResponseVO and returns two lists of label types: the available
 * customer labels and the labels already selected. The lists are independent fields, so the caller
 * must fill both.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class ProspectCustLabelResponseVO extends AbstractResponseVO {
	
	private List<ProspectLabelTypeVO> custLabelList;	//客户标签列表

	private List<ProspectLabelTypeVO> selectedLableList; //已选择的标签

	public List<ProspectLabelTypeVO> getCustLabelList() {
		return custLabelList;
	}

	public void setCustLabelList(List<ProspectLabelTypeVO> custLabelList) {
		this.custLabelList = custLabelList;
	}

	/**
	 * Returns the selected labels as set, by reference, with no check that they appear in the
	 * available label list.
	 */
	public List<ProspectLabelTypeVO> getSelectedLableList() {
		return selectedLableList;
	}

	public void setSelectedLableList(List<ProspectLabelTypeVO> selectedLableList) {
		this.selectedLableList = selectedLableList;
	}

}
