/*
 * Lists PointPrizeVO prizes together with basePoint and userPoints, on top of the inherited
 * response fields.
 */
package com.talrolix.misp.asp.pub.vo.agent.point;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 对接MISP系统的Vo
 * 积分奖品列表类
 */
public class PointPrizeResponseVO extends AbstractResponseVO{
	
	private static final long serialVersionUID = 1L;
	private List<PointPrizeVO> prizeList;
	/**
	 * These values are boxed Long, unlike the primitive totals in PointChangeResponseVO. They stay
	 * null until set, and unboxing an unset value throws NullPointerException.
	 */
	private Long basePoint;
	private Long userPoints;
	
	public List<PointPrizeVO> getPrizeList() {
		return prizeList;
	}
	public void setPrizeList(List<PointPrizeVO> prizeList) {
		this.prizeList = prizeList;
	}
	public Long getBasePoint() {
		return basePoint;
	}
	public void setBasePoint(Long basePoint) {
		this.basePoint = basePoint;
	}
	public Long getUserPoints() {
		return userPoints;
	}
	public void setUserPoints(Long userPoints) {
		this.userPoints = userPoints;
	}
	

}
