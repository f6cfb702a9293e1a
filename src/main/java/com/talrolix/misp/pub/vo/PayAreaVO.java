/*
 * Models one node of a payment area tree: an id, a name, a bank area string and child nodes of the
 * same type, nested to any depth.
 */
package com.talrolix.misp.pub.vo;

import java.util.List;

public class PayAreaVO {
	/**
	 * 地区id
	 */
	private String areaId;
	
	/**
	 * 地区名称
	 */
	private String areaName;
	
	/**
	 * 银行地区
	 */
	private String bankArea;
	
	/**
	 * 子地区
	 */
	private List<PayAreaVO> children;

	public String getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	/**
	 * bankArea is stored per node and not taken from a parent, so each child carries its own value
	 * or null.
	 */
	public String getBankArea() {
		return bankArea;
	}

	public List<PayAreaVO> getChildren() {
		return children;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setBankArea(String bankArea) {
		this.bankArea = bankArea;
	}

	public void setChildren(List<PayAreaVO> children) {
		this.children = children;
	}
}
