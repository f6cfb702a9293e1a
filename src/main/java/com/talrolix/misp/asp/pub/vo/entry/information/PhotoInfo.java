/*
 * Serializable holder linking a file id to a photo type, given both as a type id and a type name.
 */
package com.talrolix.misp.asp.pub.vo.entry.information;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

	private String fileId;
	/**
	 * The id and the name are set separately, and nothing keeps them consistent.
	 */
	private String photoTypeId;
	private String photoTypeName;

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getPhotoTypeId() {
		return photoTypeId;
	}

	public void setPhotoTypeId(String photoTypeId) {
		this.photoTypeId = photoTypeId;
	}

	public String getPhotoTypeName() {
		return photoTypeName;
	}

	public void setPhotoTypeName(String photoTypeName) {
		this.photoTypeName = photoTypeName;
	}

}
