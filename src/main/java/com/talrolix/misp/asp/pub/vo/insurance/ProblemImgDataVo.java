/*
 * Serializable pair of a file id and a file type, both strings with plain accessors and no
 * validation.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import java.io.Serializable;

public class ProblemImgDataVo implements Serializable {

	private String fileId;
	private String fileType;

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

}
