/*
 * Request adding only a userType string to the fields of AbstractRequestVO. The type is free text,
 * not an enum.
 */
package com.talrolix.misp.asp.pub.vo.student.attendance;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class QueryAttendanceRequestVO extends AbstractRequestVO {

	private String userType;

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

}
