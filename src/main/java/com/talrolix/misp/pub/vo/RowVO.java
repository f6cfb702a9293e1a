/*
 * Serializable name/value pair for a displayed row; it has the same shape as the RowVO in
 * business.vo.row but is a separate type, so instances of one cannot be used as the other.
 */
package com.talrolix.misp.pub.vo;

import java.io.Serializable;

/**
 * 一行展示信息: 名称与值
 */
public class RowVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String rowName;
	private String rowValue;

	public String getRowName() {
		return rowName;
	}

	public void setRowName(String rowName) {
		this.rowName = rowName;
	}

	public String getRowValue() {
		return rowValue;
	}

	public void setRowValue(String rowValue) {
		this.rowValue = rowValue;
	}
}
