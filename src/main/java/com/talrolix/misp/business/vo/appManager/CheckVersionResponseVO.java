/*
 * Version-check reply built on AbstractResponseVO's code and messages: needUpdate says whether to
 * upgrade, downloadUrl says where to get the update and description says what it contains.
 */
package com.talrolix.misp.business.vo.appManager;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

/**
 * 检查新版本返回: 是否需要升级、下载地址与版本说明
 */
public class CheckVersionResponseVO extends AbstractResponseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive boolean, so a reply in which this is never set reads as no update needed.
	 */
	private boolean needUpdate;
	private String downloadUrl;
	private String description;

	public boolean isNeedUpdate() {
		return needUpdate;
	}

	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
