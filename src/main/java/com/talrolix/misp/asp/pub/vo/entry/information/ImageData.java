/*
 * One group of images under a subheading: subheadId and subhead describe the group, fileIdList
 * holds its PhotoInfo entries, and isRequired marks whether images must be added.
 * ImageEnterResponseVO and ImageEnterSaveRequestVO each carry a list of these.
 */
package com.talrolix.misp.asp.pub.vo.entry.information;

import java.io.Serializable;
import java.util.List;

public class ImageData implements Serializable{

	private String  subheadId;					//子标题ID
	private String  subhead;					//材料子标题
	private List<PhotoInfo> fileIdList;			//影像件列表
	/**
	 * Kept as a string, not a boolean, so any text is accepted and its meaning is left to the code
	 * that reads it.
	 */
	private String isRequired;					//是否必须添加影像件
	
	
	public String getSubheadId() {
		return subheadId;
	}
	public void setSubheadId(String subheadId) {
		this.subheadId = subheadId;
	}
	public String getSubhead() {
		return subhead;
	}
	public void setSubhead(String subhead) {
		this.subhead = subhead;
	}
	public List<PhotoInfo> getFileIdList() {
		return fileIdList;
	}
	public void setFileIdList(List<PhotoInfo> fileIdList) {
		this.fileIdList = fileIdList;
	}
	public String getIsRequired() {
		return isRequired;
	}
	public void setIsRequired(String isRequired) {
		this.isRequired = isRequired;
	}
}
