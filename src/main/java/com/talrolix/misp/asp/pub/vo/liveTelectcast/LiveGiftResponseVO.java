/*
 * Response listing gifts as LiveGiftVO items together with the user's available points;
 * availableIntegral is a boxed Long, so it can be null when unset, as can the list.
 */
package com.talrolix.misp.asp.pub.vo.liveTelectcast;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class LiveGiftResponseVO extends AbstractResponseVO {
	private  Long availableIntegral;//可用积分
    private List<LiveGiftVO> liveGiftVOList;
    
	public Long getAvailableIntegral() {
		return availableIntegral;
	}
	public void setAvailableIntegral(Long availableIntegral) {
		this.availableIntegral = availableIntegral;
	}
	
	public List<LiveGiftVO> getLiveGiftVOList() {
		return liveGiftVOList;
	}
	public void setLiveGiftVOList(List<LiveGiftVO> liveGiftVOList) {
		this.liveGiftVOList = liveGiftVOList;
	}
	
}
