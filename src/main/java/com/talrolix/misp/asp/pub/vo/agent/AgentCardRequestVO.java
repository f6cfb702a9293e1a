/*
 * Request wrapping a single AgentCardVO in cardVO, which is null until set, alongside the common
 * request data from AbstractRequestVO.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

public class AgentCardRequestVO extends AbstractRequestVO {

	private AgentCardVO cardVO;

	public AgentCardVO getCardVO() {
		return cardVO;
	}

	public void setCardVO(AgentCardVO cardVO) {
		this.cardVO = cardVO;
	}

}
