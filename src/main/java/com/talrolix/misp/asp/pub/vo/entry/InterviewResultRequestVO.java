/*
 * Request pairing one interview record with the recommendation it belongs to.
 */
package com.talrolix.misp.asp.pub.vo.entry;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

import java.io.Serializable;

public class InterviewResultRequestVO extends AbstractRequestVO implements Serializable{

	private InterviewInfoVO interviewInfo;
	/**
	 * Held as a Long here, unlike the String recommendId in the response types, and null when
	 * unset.
	 */
	private Long recommendId;
	
	public InterviewInfoVO getInterviewInfo() {
		return interviewInfo;
	}

	public void setInterviewInfo(InterviewInfoVO interviewInfo) {
		this.interviewInfo = interviewInfo;
	}

	public Long getRecommendId() {
		return recommendId;
	}

	public void setRecommendId(Long recommendId) {
		this.recommendId = recommendId;
	}

}
