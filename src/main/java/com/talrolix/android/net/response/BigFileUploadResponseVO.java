/*
 * Adds one file name field, with plain accessors, to the inherited upload response.
 */
package com.talrolix.android.net.response;

import com.talrolix.misp.pub.web.vo.UploadFileResponseVO;

/**
 * 大文件上传的返回信息,并带上上传的文件名
 */
public class BigFileUploadResponseVO extends UploadFileResponseVO {

	private static final long serialVersionUID = 1L;

	private String fileName;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
