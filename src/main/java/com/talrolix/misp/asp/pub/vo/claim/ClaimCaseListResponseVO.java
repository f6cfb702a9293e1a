/*
 * Paged response carrying one page of ClaimCaseVO summaries, with paging fields inherited from
 * PagedResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.claim;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

/**
 * 理赔案件列表响应
 */
public class ClaimCaseListResponseVO extends PagedResponseVO {
	private static final long serialVersionUID = 1L;
	/**
	 * 理赔案件信息
	 */
	private List<ClaimCaseVO> claimCaseList;

	/**
	 * Returns the held list itself, not a copy.
	 */
	public List<ClaimCaseVO> getClaimCaseList() {
		return claimCaseList;
	}
	public void setClaimCaseList(List<ClaimCaseVO> claimCaseList) {
		this.claimCaseList = claimCaseList;
	}

}
