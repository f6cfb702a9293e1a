/*
 * Holds one date's group of photos: the album date and the PicVO list that
 * AgentAmlPhotoDisplayActivity.takeDatePicList builds for it.
 */
package com.talrolix.misp.asp.ui.sell.agentaml;

import com.talrolix.misp.asp.pub.vo.agent.PicVO;

import java.io.Serializable;
import java.util.List;

// 以日期为标签的列表类
public class AgentAmlPicListBean implements Serializable{
	private String albumDate;
	/**
	 * Shared by reference: takeDatePicList appends to the list returned by getPicList when more
	 * photos have the same date.
	 */
	private List<PicVO> picList;
	
	public String getAlbumDate() {
		return albumDate;
	}
	public void setAlbumDate(String albumDate) {
		this.albumDate = albumDate;
	}
	public List<PicVO> getPicList() {
		return picList;
	}
	public void setPicList(List<PicVO> picList) {
		this.picList = picList;
	}
}
