/*
 * Wraps a list of VisitLogInfo records so that a group of visit log entries can be passed as a
 * single object.
 */
package com.talrolix.misp.asp.pub.vo.answer;

import java.util.List;

public class ListVisitLogInfo {
	private List<VisitLogInfo> listVisitLogInfo;

	public List<VisitLogInfo> getListVisitLogInfo() {
		return listVisitLogInfo;
	}

	public void setListVisitLogInfo(List<VisitLogInfo> listVisitLogInfo) {
		this.listVisitLogInfo = listVisitLogInfo;
	}

	
}
