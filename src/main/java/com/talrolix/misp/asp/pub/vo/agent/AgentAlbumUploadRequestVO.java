/*
 * Request that adds a list of AgentAlbumUploadVO entries and an updateCode string to the
 * AbstractRequestVO fields.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractRequestVO;
import java.util.List;

public class AgentAlbumUploadRequestVO extends AbstractRequestVO {

	/**
	 * The setter keeps the caller's list itself, so later changes to that list show through the
	 * getter.
	 */
	private List<AgentAlbumUploadVO> albumList;
	private String updateCode;

	public List<AgentAlbumUploadVO> getAlbumList() {
		return albumList;
	}

	public void setAlbumList(List<AgentAlbumUploadVO> albumList) {
		this.albumList = albumList;
	}

	public String getUpdateCode() {
		return updateCode;
	}

	public void setUpdateCode(String updateCode) {
		this.updateCode = updateCode;
	}

}
