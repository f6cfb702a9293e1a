/*
 * Name-value pair for an album image, holding the image type and the image id as strings. The
 * two-argument constructor sets both at once; the no-argument one leaves both null so setters can
 * fill them.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import java.io.Serializable;

/**
 * 相册影像信息
 */
public class AlbumIamgeInfo implements Serializable {
	
	/** 影像类型 */
	private String infoName;
	/** 影像ID */
	private String infoValue;
	
	public AlbumIamgeInfo() {
		
	}
	
	/**
	 * Takes the arguments in order, name first and then value.
	 */
	public AlbumIamgeInfo(String infoName,String infoValue) {
		this.infoName = infoName;
		this.infoValue = infoValue;
	}
	
	public String getInfoValue() {
		return infoValue;
	}
	public void setInfoValue(String infoValue) {
		this.infoValue = infoValue;
	}
	public String getInfoName() {
		return infoName;
	}
	public void setInfoName(String infoName) {
		this.infoName = infoName;
	}
}
