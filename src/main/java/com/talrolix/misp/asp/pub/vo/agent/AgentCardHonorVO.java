/*
 * Holds one honor entry for an agent card: its key, a display picture id, a description, a file
 * token and a sort position.
 */
package com.talrolix.misp.asp.pub.vo.agent;

import java.io.Serializable;

public class AgentCardHonorVO implements Serializable {

	/** 个人荣誉子表主键*/
	private long honorId;
	/** 个人荣誉展示ID */
	private long picId;
	/** 子表描述 */
	private String desc;
	/** 图片ID */
	private String fileToken;
	/** 个人荣誉集合展示排序 */
	private long listOrder;
	
	/**
	 * honorId, picId and listOrder are longs, so each reads as 0 when unset. listOrder is only
	 * stored here; this class does no sorting.
	 */
	public long getHonorId() {
		return honorId;
	}

	public void setHonorId(long honorId) {
		this.honorId = honorId;
	}

	public long getPicId() {
		return picId;
	}

	public void setPicId(long picId) {
		this.picId = picId;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getFileToken() {
		return fileToken;
	}

	public void setFileToken(String fileToken) {
		this.fileToken = fileToken;
	}

	public long getListOrder() {
		return listOrder;
	}

	public void setListOrder(long listOrder) {
		this.listOrder = listOrder;
	}

}
