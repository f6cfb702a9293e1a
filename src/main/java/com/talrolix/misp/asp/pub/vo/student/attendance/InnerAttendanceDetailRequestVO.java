/*
 * Request for the in-house attendance details of one class. It adds the class id, the user's
 * certificate number and the user type to the common AbstractRequestVO fields, and it only stores
 * the values set through its accessors.
 */
package com.talrolix.misp.asp.pub.vo.student.attendance;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/**
 * 内勤考勤详情
 * 
 */
public class InnerAttendanceDetailRequestVO extends AbstractRequestVO {
	/**
	 * 课程Id
	 */
	private String classId;
	/**
	 * 用户证件号
	 */
	private String certiCode;	
	
	/**
	 * 用户类型
     */
	private String userType;

	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getCertiCode() {
		return certiCode;
	}
	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}
	
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	
	
}
