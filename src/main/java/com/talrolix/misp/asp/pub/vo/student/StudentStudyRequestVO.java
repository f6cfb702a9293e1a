/*
 * Request with a student id and a time value. The id is a boxed Long that is null when unset,
 * while time is an int that defaults to 0.
 */
package com.talrolix.misp.asp.pub.vo.student;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class StudentStudyRequestVO extends AbstractRequestVO {

	private Long studentId;
	private int time;

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

}
