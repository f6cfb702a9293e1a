/*
 * Response for the in-house attendance class query, holding the matched classes as a list of
 * InnerAttendanceClassVO on top of the common response fields.
 */
package com.talrolix.misp.asp.pub.vo.student.attendance;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 内勤考勤查询课堂响应
 * 
 */
public class QueryInnerClassResponseVO extends AbstractResponseVO{
	/**
	 * Null until it is set; the setter stores the given list reference and the getter returns that
	 * same reference.
	 */
	private List<InnerAttendanceClassVO> innerAttendanceClassVOList;

	public List<InnerAttendanceClassVO> getInnerAttendanceClassVOList() {
		return innerAttendanceClassVOList;
	}

	public void setInnerAttendanceClassVOList(
			List<InnerAttendanceClassVO> innerAttendanceClassVOList) {
		this.innerAttendanceClassVOList = innerAttendanceClassVOList;
	}
	
	
}
