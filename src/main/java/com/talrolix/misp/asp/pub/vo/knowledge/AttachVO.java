/*
 * Describes one attachment by four Strings (a source name, file id, file name and file path),
 * stored and returned unchanged.
 */
package com.talrolix.misp.asp.pub.vo.knowledge;

import java.io.Serializable;

public class AttachVO implements Serializable {

	private String sourceName;
	private String fileId;
	private String fileName;
	/**
	 * filePath and fileName are separate values; nothing here derives one from the other or checks
	 * that they agree.
	 */
	private String filePath;

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

}
