/*
 * Request for live-room operations that bundles a LiveRecordVO describing the room, a
 * LivePersonnelVO and a video id; each part is stored as given and stays null when the caller
 * leaves it unset.
 */
package com.talrolix.misp.asp.pub.vo.liveTelectcast;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

/**
 * 直播间request VO
 */
public class LiveRoomRequestVO extends AbstractRequestVO {
	private LiveRecordVO liveRecordVO;
	private LivePersonnelVO livePersonnel;
	private String videoId; // 视频ID
	
	public LivePersonnelVO getLivePersonnel() {
		return livePersonnel;
	}
	public void setLivePersonnel(LivePersonnelVO livePersonnel) {
		this.livePersonnel = livePersonnel;
	}
	public LiveRecordVO getLiveRecordVO() {
		return liveRecordVO;
	}
	public void setLiveRecordVO(LiveRecordVO liveRecordVO) {
		this.liveRecordVO = liveRecordVO;
	}
	public String getVideoId() {
		return videoId;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	
}
