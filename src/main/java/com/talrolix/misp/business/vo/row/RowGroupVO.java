/*
 * Groups a titled list of RowVO rows and, through isEmptyValue, reports whether any row carries a
 * value.
 */
package com.talrolix.misp.business.vo.row;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class RowGroupVO implements Serializable{
	
	private String groupTitle;
	
	private List<RowVO> rows;

	public String getGroupTitle() {
		return groupTitle;
	}

	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}

	public List<RowVO> getRows() {
		return rows;
	}

	public void setRows(List<RowVO> rows) {
		this.rows = rows;
	}

	/**
	 * Returns true when rows is null or empty, or when every row's value is null or ""; it returns
	 * false at the first other value. For example, values null, "", "x" give false on the third
	 * row, and a blank " " already counts as a value. A null element in the list throws
	 * NullPointerException.
	 */
	public boolean isEmptyValue() {
		if (null != rows && !rows.isEmpty()) {
			Iterator<RowVO> it = rows.iterator();
			while (it.hasNext()) {
				RowVO vo = it.next();
				if (null != vo.getRowValue() && !vo.getRowValue().equals(""))
					return false;
			}
		}
		return true;
	}
}
