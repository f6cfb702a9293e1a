/*
 * Carries a list of AlbumIamgeInfo entries on top of the fields inherited from AbstractResponseVO;
 * the list is set and read whole through one getter and setter pair.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.io.Serializable;
import java.util.List;

public class AlbumIamgeInfoResponseVO extends AbstractResponseVO implements Serializable {

	private List<AlbumIamgeInfo> albumIamgeInfoList;

	public List<AlbumIamgeInfo> getAlbumIamgeInfoList() {
		return albumIamgeInfoList;
	}

	public void setAlbumIamgeInfoList(List<AlbumIamgeInfo> albumIamgeInfoList) {
		this.albumIamgeInfoList = albumIamgeInfoList;
	}
	
}
