/*
 * Response with the user's point history as LiveIntegralVO entries plus the available point
 * balance; it repeats the balance field of LiveGiftResponseVO, and both values stay null until
 * set.
 */
package com.talrolix.misp.asp.pub.vo.liveTelectcast;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

/**
 * 积分明细返回VO
 * <p/>
 */
public class LiveIntegralResponseVO extends AbstractResponseVO {

	private List<LiveIntegralVO> liveIntegralVOList;
	private Long availableIntegral;
	
	public List<LiveIntegralVO> getLiveIntegralVOList() {
		return liveIntegralVOList;
	}

	public void setLiveIntegralVOList(List<LiveIntegralVO> liveIntegralVOList) {
		this.liveIntegralVOList = liveIntegralVOList;
	}

	public Long getAvailableIntegral() {
		return availableIntegral;
	}

	public void setAvailableIntegral(Long availableIntegral) {
		this.availableIntegral = availableIntegral;
	}
	
}
