/*
 * Returns a list of ProblemVO items. It extends AbstractResponseVO, not the PagedResponseVO used
 * by the other list responses here.
 */
package com.talrolix.misp.asp.pub.vo.policy;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class ProblemListResponseVO extends AbstractResponseVO {
	
	private List<ProblemVO> problemList;

	public List<ProblemVO> getProblemList() {
		return problemList;
	}

	public void setProblemList(List<ProblemVO> problemList) {
		this.problemList = problemList;
	}
}
