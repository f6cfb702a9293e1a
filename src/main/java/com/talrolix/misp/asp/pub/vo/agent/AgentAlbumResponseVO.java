/*
 * Paged response carrying a list of AgentAlbumVO entries, with paging data from PagedResponseVO;
 * the list is null until set.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.PagedResponseVO;

import java.util.List;

public class AgentAlbumResponseVO extends PagedResponseVO {

	private List<AgentAlbumVO> albumList;

	public List<AgentAlbumVO> getAlbumList() {
		return albumList;
	}

	public void setAlbumList(List<AgentAlbumVO> albumList) {
		this.albumList = albumList;
	}

}
