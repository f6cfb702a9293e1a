/*
 * Holds what the server returns for one uploaded large file: its id, length, file name and the
 * image type it was filed under. Setters store values as given with no checks, and both numbers
 * stay 0 until set.
 */
package com.talrolix.misp.asp.ui.sell.palminsure.insuranceslip;

/**
 * 大文件上传后服务器返回的图片信息：文件号、长度、文件名及所属影像类型
 */
public class BigFileBean {
	private long fileId;
	private long fileLength;
	private String fileName;
	private String insureTypeSubType;

	public long getFileId() {
		return fileId;
	}

	public void setFileId(long fileId) {
		this.fileId = fileId;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getInsureTypeSubType() {
		return insureTypeSubType;
	}

	public void setInsureTypeSubType(String insureTypeSubType) {
		this.insureTypeSubType = insureTypeSubType;
	}
}
