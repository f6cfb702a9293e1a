/*
 * Response object that carries one AgentCardVO alongside the fields it inherits from
 * AbstractResponseVO.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

/**
 * 代理人展业名片返回对象
 */
public class AgentCardResponseVO extends AbstractResponseVO {
	
	//代理人名片对象
	private AgentCardVO cardVO;

	public AgentCardVO getCardVO() {
		return cardVO;
	}

	public void setCardVO(AgentCardVO cardVO) {
		this.cardVO = cardVO;
	}
	
}
