/*
 * Request that carries one auserId on top of the fields inherited from AbstractRequestVO.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class AgentAchievementDetailRequestVO extends AbstractRequestVO {

	/**
	 * This is a boxed Long, so it is null when unset.
	 */
	private Long auserId;

	public Long getAuserId() {
		return auserId;
	}

	public void setAuserId(Long auserId) {
		this.auserId = auserId;
	}

}
