/*
 * Paged response, through PagedResponseVO, whose list holds ProspectVO entries.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

public class ProspectLabelTreeResponseVO extends PagedResponseVO{
	
	private List<ProspectVO> labelList;

	public void setLabelList(List<ProspectVO> labelList) {
		this.labelList = labelList;
	}

	public List<ProspectVO> getLabelList() {
		return labelList;
	}
}
