/*
 * Paged response that carries in-house attendance entries as InnerFirstAttendanceVO items, on top
 * of the paging data inherited from PagedResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.student.attendance;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

/**
 * 内勤考勤列表响应
 * 
 */
public class InnerAttendanceListResponseVO extends PagedResponseVO{
	private List<InnerFirstAttendanceVO> InnerFirstAttendanceVOList;

	public List<InnerFirstAttendanceVO> getInnerFirstAttendanceVOList() {
		return InnerFirstAttendanceVOList;
	}

	public void setInnerFirstAttendanceVOList(
			List<InnerFirstAttendanceVO> innerFirstAttendanceVOList) {
		// The field name starts with a capital letter, and the setter assigns it without this;
		// this works only because the parameter name differs in case.
		InnerFirstAttendanceVOList = innerFirstAttendanceVOList;
	}
	
	
}
