/*
 * Describes one album entry: a date string, a file id, a file token and a flag saying whether the
 * entry can be deleted.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import java.io.Serializable;

public class AgentAlbumVO implements Serializable {

	private String albumDate;
	/**
	 * A boxed Long, so it is null rather than 0 until set, and unboxing a null value into a long
	 * throws NullPointerException.
	 */
	private Long fileId;
	private String fileToken;
	/**
	 * Defaults to false, so an entry reads as not deletable unless setCanDelete(true) is called.
	 */
	private boolean canDelete;

	public String getAlbumDate() {
		return albumDate;
	}

	public void setAlbumDate(String albumDate) {
		this.albumDate = albumDate;
	}

	public Long getFileId() {
		return fileId;
	}

	public void setFileId(Long fileId) {
		this.fileId = fileId;
	}

	public String getFileToken() {
		return fileToken;
	}

	public void setFileToken(String fileToken) {
		this.fileToken = fileToken;
	}

	public boolean isCanDelete() {
		return canDelete;
	}

	public void setCanDelete(boolean canDelete) {
		this.canDelete = canDelete;
	}
	
	
}
