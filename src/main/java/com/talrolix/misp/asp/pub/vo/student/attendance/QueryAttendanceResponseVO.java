/*
 * Response holding a list of AttendanceVO entries, each of which is itself a list of time strings,
 * so the data is a list of lists.
 */
package com.talrolix.misp.asp.pub.vo.student.attendance;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;
import java.util.List;

public class QueryAttendanceResponseVO extends AbstractResponseVO {

	private List<AttendanceVO> attendanceList;

	public List<AttendanceVO> getAttendanceList() {
		return attendanceList;
	}

	public void setAttendanceList(List<AttendanceVO> attendanceList) {
		this.attendanceList = attendanceList;
	}

}
