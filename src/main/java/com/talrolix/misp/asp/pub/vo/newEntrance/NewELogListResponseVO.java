/*
 * Paged reply carrying a list of log entries; the paging fields come from PagedResponseVO, and the
 * list is null until set.
 */
package com.talrolix.misp.asp.pub.vo.newEntrance;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

public class NewELogListResponseVO  extends PagedResponseVO {
	
	private List<NewELogVO> logList;

	public List<NewELogVO> getLogList() {
		return logList;
	}

	public void setLogList(List<NewELogVO> logList) {
		this.logList = logList;
	}

}
