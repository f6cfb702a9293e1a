/*
 * Pairs a numeric file id with a file token and a deletable flag. canDelete is a primitive
 * boolean, so it reads false until set, while the boxed fileId stays null until set.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import java.io.Serializable;

/**
 * 所有图片VO
 * 
 */
public class PicVO implements Serializable {
	private Long fileId;
	private String fileToken;
	
	private boolean canDelete;//是否可以删除
	
	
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
