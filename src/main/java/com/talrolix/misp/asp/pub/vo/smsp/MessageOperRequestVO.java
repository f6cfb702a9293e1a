/*
 * Request carrying a list of message id strings. Duplicates and null entries are passed through
 * without any check.
 */
package com.talrolix.misp.asp.pub.vo.smsp;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;
import java.util.List;

public class MessageOperRequestVO extends AbstractRequestVO {

	private List<String> messageIds;

	public List<String> getMessageIds() {
		return messageIds;
	}

	public void setMessageIds(List<String> messageIds) {
		this.messageIds = messageIds;
	}

}
