/*
 * Request describing a class location: a classId, a separate id, the class address, and a latitude
 * and longitude.
 */
package com.talrolix.misp.asp.pub.vo.student.attendance;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class InnerClassLocationRequestVO extends AbstractRequestVO {

	private String classId;
	private String id;
	private String classAddress;
	/**
	 * Coordinates are Strings, so their number format is whatever the sender supplied; parse them
	 * before any distance arithmetic. Latitude is declared before longitude here but after it in
	 * StudentAttendanceRequestVO.
	 */
	private String latitude;
	private String longitude;

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassAddress() {
		return classAddress;
	}

	public void setClassAddress(String classAddress) {
		this.classAddress = classAddress;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

}
