/*
 * Response for a version check. It carries the caller's current version, the newest version and an
 * update flag, plus the download address, size, date and description for an update. It only has
 * getters and setters, so needUpdate is not derived from the two version numbers; whoever fills
 * the object must set it.
 */
package com.talrolix.misp.pub.web.vo;

import com.talrolix.misp.pub.web.response.AbstractResponseVO;

/**
 * 检测最新版本的返回VO
 */
public class CheckVersionResponseVO extends AbstractResponseVO {

	/**
	 * 当前版本号
	 */
	private int currentVersion;
	
	/**
	 * 版本描述
	 */
	private String description;
	
	/**
	 * 如果当前版本比最新版本低，那么这个地址就是最新的下载地址
	 */
	private String downloadUrl;
	
	/**
	 * 用于区分具体某个应用的标识
	 */
	private String facadeBeanName;
	
	/**
	 * 文件大小(B)
	 */
	private String fileSize;
	
	/**
	 * 是否需要更新
	 */
	private boolean needUpdate;
	
	/**
	 * 最新版本号
	 */
	private int newestVersion;
	
	/**
	 * 更新时间（yyyyMMdd）
	 */
	private String updateTime;

	/**
	 * 版本号描述 如 2.2
	 */
	private String versionNoDesc;
	
	public int getCurrentVersion() {
		return currentVersion;
	}

	public String getDescription() {
		return description;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getFacadeBeanName() {
		return facadeBeanName;
	}
	
	/**
	 * The size is a String counted in bytes, so readers parse it themselves.
	 */
	public String getFileSize() {
		return fileSize;
	}

	public int getNewestVersion() {
		return newestVersion;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getVersionNoDesc() {
		return versionNoDesc;
	}

	/**
	 * The boolean getter uses the is prefix, so bean-based tools expose the property as
	 * needUpdate.
	 */
	public boolean isNeedUpdate() {
		return needUpdate;
	}
	
	public void setCurrentVersion(int currentVersion) {
		this.currentVersion = currentVersion;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setFacadeBeanName(String facadeBeanName) {
		this.facadeBeanName = facadeBeanName;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}

	public void setNewestVersion(int newestVersion) {
		this.newestVersion = newestVersion;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
	public void setVersionNoDesc(String versionNoDesc) {
		this.versionNoDesc = versionNoDesc;
	}

}
