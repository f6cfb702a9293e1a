/*
 * Request for one page of a class's in-house attendance list. pageNo is a boxed Integer, so an
 * omitted page arrives as null rather than 0.
 */
package com.talrolix.misp.asp.pub.vo.student.attendance;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/**
 * 内勤考勤列表
 * 
 */
public class InnerAttendanceListRequestVO extends AbstractRequestVO {
	/**
	 * 课程Id
	 */
	private String classId;
	/**
	 * 页码
	 */
	private Integer pageNo;
	
	
	
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public Integer getPageNo() {
		return pageNo;
	}
	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

	
}
