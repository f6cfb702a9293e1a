/*
 * Pairs a free-text detail string with a list of RowGroupVO rows on top of the inherited response
 * fields. Each setter stores the given value as it is, and each getter returns that same
 * reference.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.business.vo.row.RowGroupVO;
import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 对接MISP系统的Vo
 * 佣金列表类
 *
 */
public class CommissionResponseVO extends AbstractResponseVO{
	private String detail;
	private List<RowGroupVO> rowGroup;
	

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public List<RowGroupVO> getRowGroup() {
		return rowGroup;
	}

	public void setRowGroup(List<RowGroupVO> rowGroup) {
		this.rowGroup = rowGroup;
	}
	
	

}
