/*
 * Extends the shared response base with a recommender's code, id, name and type.
 */
package com.talrolix.misp.pub.vo;

import com.talrolix.misp.pub.web.response.AbstractResponseVO;

public class RecommendUserVO extends AbstractResponseVO {
	private String recommendCode;
	private Long recommendId;
	private String recommendName;
	private int recommendType;

	public String getRecommendCode() {
		return recommendCode;
	}

	/**
	 * recommendId is a boxed Long and may be null, while recommendType is a primitive int that
	 * reads 0 when unset, so a 0 there cannot be told apart from a real type 0.
	 */
	public Long getRecommendId() {
		return recommendId;
	}

	public String getRecommendName() {
		return recommendName;
	}

	public int getRecommendType() {
		return recommendType;
	}

	public void setRecommendCode(String recommendCode) {
		this.recommendCode = recommendCode;
	}

	public void setRecommendId(Long recommendId) {
		this.recommendId = recommendId;
	}

	public void setRecommendName(String recommendName) {
		this.recommendName = recommendName;
	}

	public void setRecommendType(int recommendType) {
		this.recommendType = recommendType;
	}
}
