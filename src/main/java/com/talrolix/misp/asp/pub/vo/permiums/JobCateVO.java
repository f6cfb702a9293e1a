/*
 * Pairs a className String with a jobCode String, stored and returned as given with nothing
 * linking the two.
 */
package com.talrolix.misp.asp.pub.vo.permiums;

import java.io.Serializable;

public class JobCateVO implements Serializable {

	private String className;
	private String jobCode;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getJobCode() {
		return jobCode;
	}

	public void setJobCode(String jobCode) {
		this.jobCode = jobCode;
	}

}
