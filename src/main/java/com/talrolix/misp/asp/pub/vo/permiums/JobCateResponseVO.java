/*
 * Response object that returns a list of JobCateVO job categories on top of the common
 * AbstractResponseVO fields.
 */
package com.talrolix.misp.asp.pub.vo.permiums;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class JobCateResponseVO extends AbstractResponseVO {

	private List<JobCateVO>jobs;

	public List<JobCateVO> getJobs() {
		return jobs;
	}

	public void setJobs(List<JobCateVO> jobs) {
		this.jobs = jobs;
	}
	
}
