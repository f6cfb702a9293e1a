/*
 * Serializable entry holding a classId, a certiCode and a studentType. All are Strings with no
 * checks, so a field simply stays null until it is set.
 */
package com.talrolix.misp.asp.pub.vo.student.attendance;

import java.io.Serializable;

public class InnerFirstAttendanceVO implements Serializable {

	private String classId;
	private String certiCode;
	private String studentType;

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

	public String getStudentType() {
		return studentType;
	}

	public void setStudentType(String studentType) {
		this.studentType = studentType;
	}

}
