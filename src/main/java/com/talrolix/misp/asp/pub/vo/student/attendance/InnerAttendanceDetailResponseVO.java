/*
 * Response that combines a list of attendance time strings with an agent code, certiCode, student
 * name and tel, beside the fields of AbstractResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.student.attendance;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;
import java.util.List;

public class InnerAttendanceDetailResponseVO extends AbstractResponseVO {

	/**
	 * Uses the same list-of-String shape as AttendanceVO, so one can be passed to the other by
	 * reference without conversion.
	 */
	private List<String> attendanceTime;
	private String agentCode;
	private String certiCode;
	private String studentName;
	private String tel;

	public List<String> getAttendanceTime() {
		return attendanceTime;
	}

	public void setAttendanceTime(List<String> attendanceTime) {
		this.attendanceTime = attendanceTime;
	}

	public String getAgentCode() {
		return agentCode;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

}
