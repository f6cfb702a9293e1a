/*
 * Response wrapping a list of MessageVO entries on top of the fields of AbstractResponseVO. The
 * list is null until set.
 */
package com.talrolix.misp.asp.pub.vo.smsp;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;
import java.util.List;

public class MessageCountResponseVO extends AbstractResponseVO {

	private List<MessageVO> messageList;

	public List<MessageVO> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<MessageVO> messageList) {
		this.messageList = messageList;
	}

}
