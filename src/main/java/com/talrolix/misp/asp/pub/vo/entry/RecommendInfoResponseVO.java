/*
 * Response that adds a list of RecommendInfo records to the AbstractResponseVO base fields.
 */
package com.talrolix.misp.asp.pub.vo.entry;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class RecommendInfoResponseVO extends AbstractResponseVO {

	private List<RecommendInfo> recommendInfos;


	/**
	 * Stores the caller's list reference as given; a null or empty list is kept unchanged.
	 */
	public void setRecommendInfos(List<RecommendInfo> recommendInfos) {
		this.recommendInfos = recommendInfos;
	}

	public List<RecommendInfo> getRecommendInfos() {
		return recommendInfos;
	}

	
}
