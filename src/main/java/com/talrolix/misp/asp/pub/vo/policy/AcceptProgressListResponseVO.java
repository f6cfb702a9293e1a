/*
 * Wraps one page of acceptance-progress rows as a list of AcceptProgressVO, with paging data from
 * PagedResponseVO. The list reference is stored and returned as given, so a null list stays null.
 */
package com.talrolix.misp.asp.pub.vo.policy;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

/**
 *
 * @ClassName: AcceptProgressListResponseVO
 * @Description: 受理进度响应VO
 */
public class AcceptProgressListResponseVO extends PagedResponseVO {

	private List<AcceptProgressVO> acceptProgressList;

	public void setAcceptProgressList(List<AcceptProgressVO> acceptProgressList) {
		this.acceptProgressList = acceptProgressList;
	}

	public List<AcceptProgressVO> getAcceptProgressList() {
		return acceptProgressList;
	}

	
	
}
