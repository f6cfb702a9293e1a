/*
 * Holds an area name and the id of its parent area. There is no constructor with arguments, so
 * both fields start null.
 */
package com.talrolix.misp.asp.po;

import java.io.Serializable;

/**
 * 收费地区，读自 misp_top_job.db 的 ul_t_pay_area
 */
public class UlArea implements Serializable {

	private String areaName; // 地区名称
	private String parentId; // 上级地区

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
