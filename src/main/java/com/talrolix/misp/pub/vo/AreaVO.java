/*
 * Models one node of an area tree: an id, a name and a list of child nodes of the same type,
 * nested to any depth.
 */
package com.talrolix.misp.pub.vo;

import java.util.List;

public class AreaVO {
	/**
	 * 地区id
	 */
	private String areaId;
	
	/**
	 * 地区名称
	 */
	private String areaName;
	
	/**
	 * 子地区
	 */
	private List<AreaVO> children;

	public String getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	/**
	 * Returns the stored list itself. It stays null until setChildren is called, so a null here
	 * marks a node with no children set.
	 */
	public List<AreaVO> getChildren() {
		return children;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setChildren(List<AreaVO> children) {
		this.children = children;
	}
}
