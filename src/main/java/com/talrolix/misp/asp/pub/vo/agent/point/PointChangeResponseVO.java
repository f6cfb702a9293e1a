/*
 * Lists PointVO change records together with two long totals, on top of the paging fields
 * inherited from PagedResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.agent.point;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

/**
 * 对接MISP系统的Vo
 * 积分变齿记录类
 */
public class PointChangeResponseVO extends PagedResponseVO {
	private static final long serialVersionUID = 1L;
	private List<PointVO> changeVOList;
	/**
	 * These totals are primitive longs that read 0 when never set, so an unset total cannot be
	 * told apart from a real zero.
	 */
	private long totalPoints;
	private long userablePoints;


	public List<PointVO> getChangeVOList() {
		return changeVOList;
	}


	public void setChangeVOList(List<PointVO> changeVOList) {
		this.changeVOList = changeVOList;
	}


	public long getTotalPoints() {
		return totalPoints;
	}


	public void setTotalPoints(long totalPoints) {
		this.totalPoints = totalPoints;
	}


	public long getUserablePoints() {
		return userablePoints;
	}


	public void setUserablePoints(long userablePoints) {
		this.userablePoints = userablePoints;
	}
	
	

}
