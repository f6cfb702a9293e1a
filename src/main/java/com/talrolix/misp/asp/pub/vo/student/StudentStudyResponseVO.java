/*
 * Response returning a single int time value, which stays 0 until setTime is called.
 */
package com.talrolix.misp.asp.pub.vo.student;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

public class StudentStudyResponseVO extends AbstractResponseVO {

	private int time;

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

}
