/*
 * Serializable holder of one list of attendance time strings, kept unparsed and returned by
 * reference.
 */
package com.talrolix.misp.asp.pub.vo.student.attendance;

import java.io.Serializable;
import java.util.List;

public class AttendanceVO implements Serializable {

	private List<String> attendanceTime;

	public List<String> getAttendanceTime() {
		return attendanceTime;
	}

	public void setAttendanceTime(List<String> attendanceTime) {
		this.attendanceTime = attendanceTime;
	}

}
