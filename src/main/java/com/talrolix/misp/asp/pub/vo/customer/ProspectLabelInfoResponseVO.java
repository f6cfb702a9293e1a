/*
 * Response that extends AbstractResponseVO and carries a flat list of label content entries.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class ProspectLabelInfoResponseVO extends AbstractResponseVO {
	
	private List<ProspectLabelContentVO> labelInfoList;

	public List<ProspectLabelContentVO> getLabelInfoList() {
		return labelInfoList;
	}

	public void setLabelInfoList(List<ProspectLabelContentVO> labelInfoList) {
		this.labelInfoList = labelInfoList;
	}

}
