/*
 * Filter criteria response that returns the current system time as a string together with the list
 * of customer label types for selection.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;
import com.talrolix.misp.pub.vo.httpservice.IResponseVO;

import java.util.List;

/**
 * 查询筛选条件接口VO
 */
public class QueryCriteriaResponseVO extends AbstractResponseVO
		implements IResponseVO {

	private String currentSystemTime; //当前系统时间 格式为年-月-日 小时-分-秒

	private List<ProspectLabelTypeVO> prospectLabelTypeVOList;//客户标签BEAN列表

	/**
	 * The field comment gives the format as year-month-day hour-minute-second, but it is a plain
	 * string, so no format is enforced here.
	 */
	public String getCurrentSystemTime() {
		return currentSystemTime;
	}

	public void setCurrentSystemTime(String currentSystemTime) {
		this.currentSystemTime = currentSystemTime;
	}

	public List<ProspectLabelTypeVO> getProspectLabelTypeVOList() {
		return prospectLabelTypeVOList;
	}

	public void setProspectLabelTypeVOList(
			List<ProspectLabelTypeVO> prospectLabelTypeVOList) {
		this.prospectLabelTypeVOList = prospectLabelTypeVOList;
	}
}
