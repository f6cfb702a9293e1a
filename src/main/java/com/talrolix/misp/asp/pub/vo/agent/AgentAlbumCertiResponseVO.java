/*
 * Response pairing a list of AlbumCertiTypeVO entries with a date string named sysDate; both are
 * stored exactly as set.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class AgentAlbumCertiResponseVO extends AbstractResponseVO {

	private List<AlbumCertiTypeVO> certiTypeList;
	/**
	 * Kept as text, so its format is whatever the caller of the setter supplies.
	 */
	private String sysDate;

	public List<AlbumCertiTypeVO> getCertiTypeList() {
		return certiTypeList;
	}

	public void setCertiTypeList(List<AlbumCertiTypeVO> certiTypeList) {
		this.certiTypeList = certiTypeList;
	}

	public String getSysDate() {
		return sysDate;
	}

	public void setSysDate(String sysDate) {
		this.sysDate = sysDate;
	}
}
