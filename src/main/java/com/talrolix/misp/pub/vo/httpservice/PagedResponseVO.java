/*
 * Paged reply base that adds a page number and a total count; pageNo is boxed and stays null when
 * unset, while totalCount starts at 0.
 */
package com.talrolix.misp.pub.vo.httpservice;

/**
 * 分页返回VO的基类: 当前页码与总记录数
 */
public abstract class PagedResponseVO extends AbstractResponseVO {

	private static final long serialVersionUID = 1L;

	private Integer pageNo;
	private int totalCount;

	public Integer getPageNo() {
		return pageNo;
	}

	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
