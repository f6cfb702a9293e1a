/*
 * Holds one document's title, release time, department name, attachment list and a collect flag.
 */
package com.talrolix.misp.asp.pub.vo.knowledge;

import java.io.Serializable;
import java.util.List;

public class DocVO implements Serializable {

	private String title;
	/**
	 * A String, so no date parsing or format check happens here.
	 */
	private String releaseTime;
	private String deptName;
	private List<AttachVO> attachList;
	/**
	 * Primitive boolean, so the flag is false until setCollect(true) is called; its getter is
	 * isCollect, the JavaBeans form for a boolean.
	 */
	private boolean collect;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public List<AttachVO> getAttachList() {
		return attachList;
	}

	public void setAttachList(List<AttachVO> attachList) {
		this.attachList = attachList;
	}

	public boolean isCollect() {
		return collect;
	}

	public void setCollect(boolean collect) {
		this.collect = collect;
	}

}
