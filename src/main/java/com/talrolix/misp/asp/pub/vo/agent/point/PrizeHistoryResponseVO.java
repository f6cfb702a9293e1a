/*
 * Pages a prizeList that reuses PointVO records rather than PointPrizeVO, so each entry carries
 * the same five string fields as a point change record.
 */
package com.talrolix.misp.asp.pub.vo.agent.point;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

/**
 * 对接MISP系统的Vo
 * 领取礼品记录借口；
 */
public class PrizeHistoryResponseVO extends PagedResponseVO {
	private static final long serialVersionUID = 1L;
	private List<PointVO> prizeList;
	
	public List<PointVO> getPrizeList() {
		return prizeList;
	}

	public void setPrizeList(List<PointVO> prizeList) {
		this.prizeList = prizeList;
	}

}
