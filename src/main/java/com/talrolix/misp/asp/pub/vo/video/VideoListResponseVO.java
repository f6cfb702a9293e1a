package com.talrolix.misp.asp.pub.vo.video;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;
import java.util.List;

public class VideoListResponseVO extends PagedResponseVO {

	private List<Object> videoList;

	public List<Object> getVideoList() {
		return videoList;
	}

	public void setVideoList(List<Object> videoList) {
		this.videoList = videoList;
	}

}
