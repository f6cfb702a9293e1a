/*
 * Response carrying one message count for the message-center badge; an unset count reads as 0
 * because the field is a primitive long.
 */
package com.talrolix.misp.asp.pub.vo.smsp;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

/**
 * 消息中心角标信息返回类  
 */
public class MsgCountResponseVO extends AbstractResponseVO{
	
	/**
	 * 消息中心消息条数
	 */
	private long agentMessageCount;   

	public long getAgentMessageCount() {
		return agentMessageCount;
	}

	public void setAgentMessageCount(long agentMessageCount) {
		this.agentMessageCount = agentMessageCount;
	}
	
}
