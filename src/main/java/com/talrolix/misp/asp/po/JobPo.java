/*
 * Holds a job code and its description. An instance can be built empty or with both values.
 */
package com.talrolix.misp.asp.po;

import java.io.Serializable;

/**
 * 职业，读自 misp_top_job.db 的 T_TOP_JOB / t_job_category
 */
public class JobPo implements Serializable {

	private String jobCode; // 职业代码
	private String jobDesc; // 职业描述

	/**
	 * The empty constructor leaves both fields null until the setters fill them.
	 */
	public JobPo() {
	}

	public JobPo(String jobCode, String jobDesc) {
		this.jobCode = jobCode;
		this.jobDesc = jobDesc;
	}

	public String getJobCode() {
		return jobCode;
	}

	public void setJobCode(String jobCode) {
		this.jobCode = jobCode;
	}

	public String getJobDesc() {
		return jobDesc;
	}

	public void setJobDesc(String jobDesc) {
		this.jobDesc = jobDesc;
	}
}
