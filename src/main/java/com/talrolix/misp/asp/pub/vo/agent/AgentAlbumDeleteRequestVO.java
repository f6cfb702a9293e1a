/*
 * Request carrying a list of PicVO entries for an album delete call; the list is null until set
 * and is stored by reference.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;

import java.util.List;

public class AgentAlbumDeleteRequestVO extends AbstractRequestVO {

	private List<PicVO> albumList;

	public List<PicVO> getAlbumList() {
		return albumList;
	}

	public void setAlbumList(List<PicVO> albumList) {
		this.albumList = albumList;
	}

}
