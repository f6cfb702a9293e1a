/*
 * Attendance request that sends a classId, a longitude and latitude pair, and a userType, all as
 * Strings on top of the fields of AbstractRequestVO.
 */
package com.talrolix.misp.asp.pub.vo.student.attendance;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class StudentAttendanceRequestVO extends AbstractRequestVO {

	private String classId;
	/**
	 * Coordinates travel as text, so a missing value is a null field rather than 0.0, and parsing
	 * happens wherever they are used.
	 */
	private String longitude;
	private String latitude;
	private String userType;

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

}
