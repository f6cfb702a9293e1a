/*
 * Groups a titled section with its list of RowVO rows, and is marked Serializable so it can travel
 * through Java serialization.
 */
package com.talrolix.misp.pub.vo;

import java.io.Serializable;
import java.util.List;

public class RowGroupVO implements Serializable {
	/**
	 * 行组标题，如基本信息
	 */
	private String groupTitle;
	
	/**
	 * 行组，如基本信息下的行信息
	 */
	private List<RowVO> rows;

	public String getGroupTitle() {
		return groupTitle;
	}

	/**
	 * Returns the stored list; it stays null until setRows is called.
	 */
	public List<RowVO> getRows() {
		return rows;
	}

	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}

	public void setRows(List<RowVO> rows) {
		this.rows = rows;
	}
}
