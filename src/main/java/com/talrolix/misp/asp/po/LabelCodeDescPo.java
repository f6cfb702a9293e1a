/*
 * Maps label library rows to table t_label_info through the ATable annotation, pairing each label
 * code with its description. The label code is the key.
 */
package com.talrolix.misp.asp.po;

import com.talrolix.android.sqlite.annotation.ATable;
import com.talrolix.android.sqlite.dao.Po;

/***
 * 标签库：标签代码与描述
 */
@ATable(tableName = "t_label_info")
public class LabelCodeDescPo implements Po {
	/**
	 * 标签代码（主键）
	 */
	private String labelCode;
	/**
	 * 标签描述
	 */
	private String labelDesc;

	/**
	 * Returns the name of the key field, "labelCode", not its value.
	 */
	@Override
	public String getPK() {
		return "labelCode";
	}

	public String getLabelCode() {
		return labelCode;
	}
	public void setLabelCode(String labelCode) {
		this.labelCode = labelCode;
	}
	public String getLabelDesc() {
		return labelDesc;
	}
	public void setLabelDesc(String labelDesc) {
		this.labelDesc = labelDesc;
	}
}
