/*
 * Holds the same job-category list as JobCateResponseVO, but is built on ResultVO instead of
 * AbstractResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.permiums;

import com.talrolix.misp.pub.vo.ResultVO;

import java.util.List;

/**
 * 职业分类返回结果
 *
 */
public class JobCateResultVO extends ResultVO {
	private List<JobCateVO>jobs;

	public List<JobCateVO> getJobs() {
		return jobs;
	}

	public void setJobs(List<JobCateVO> jobs) {
		this.jobs = jobs;
	}
	
}
