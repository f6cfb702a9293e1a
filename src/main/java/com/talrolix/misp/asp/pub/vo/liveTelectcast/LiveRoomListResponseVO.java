/*
 * Response object adding a list of LiveRecordVO entries to AbstractResponseVO; the list reference
 * is kept as given and is null until set.
 */
package com.talrolix.misp.asp.pub.vo.liveTelectcast;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;
import java.util.List;

public class LiveRoomListResponseVO extends AbstractResponseVO {

	private List<LiveRecordVO> liveRecordList;

	public List<LiveRecordVO> getLiveRecordList() {
		return liveRecordList;
	}

	public void setLiveRecordList(List<LiveRecordVO> liveRecordList) {
		this.liveRecordList = liveRecordList;
	}

}
