/*
 * Groups a list of ProspectLabelVO with a time string that the field comment calls the customers'
 * latest creation time.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import java.util.List;

public class ProspectVO {
	/*
	 *精准客户接口
	 */
	private List<ProspectLabelVO> ProspectLabelVO;

	/** 客户最大创建时间 */
	private String time;

	/**
	 * The field shares its name with the ProspectLabelVO type; the parameter differs only in case,
	 * so no this. is needed.
	 */
	public void setProspectLabelVO(List<ProspectLabelVO> prospectLabelVO) {
		ProspectLabelVO = prospectLabelVO;
	}

	public List<ProspectLabelVO> getProspectLabelVO() {
		return ProspectLabelVO;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}
}
