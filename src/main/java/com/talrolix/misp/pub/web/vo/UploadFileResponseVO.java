/*
 * Response to a file upload that returns the new file's id, the byte count received and a token
 * for the stored file. fileId is a boxed Long, so it stays null when no id is set. fileLength is a
 * primitive and defaults to 0.
 */
package com.talrolix.misp.pub.web.vo;

import com.talrolix.misp.pub.web.response.AbstractResponseVO;

/**
 * 上传文件返回值VO
 */
public class UploadFileResponseVO extends AbstractResponseVO {

	/**
	 * 成功后返回的ID值。
	 */
	private Long fileId;
	/**
	 * 已经上传的文件的大小。
	 */
	private long fileLength;
	
	/**
	 * 用于客户端在上传成功返回时保存fileToken在本地，以用于在下次文件上传时判断文件是否已经保存过
	 */
	private String fileToken;

	public Long getFileId() {
		return fileId;
	}

	public long getFileLength() {
		return fileLength;
	}

	public String getFileToken() {
		return fileToken;
	}

	public void setFileId(Long fileId) {
		this.fileId = fileId;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public void setFileToken(String fileToken) {
		this.fileToken = fileToken;
	}
}
