/*
 * Response object returning a list of VideoRecordVO entries and an int index alongside
 * AbstractResponseVO's fields.
 */
package com.talrolix.misp.asp.pub.vo.liveTelectcast;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;
import java.util.List;

public class OnDemandListResponseVO extends AbstractResponseVO {

	private List<VideoRecordVO> videoRecordList;
	/**
	 * Primitive int, 0 until set; nothing here ties it to the list's size.
	 */
	private int index;

	public List<VideoRecordVO> getVideoRecordList() {
		return videoRecordList;
	}

	public void setVideoRecordList(List<VideoRecordVO> videoRecordList) {
		this.videoRecordList = videoRecordList;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
