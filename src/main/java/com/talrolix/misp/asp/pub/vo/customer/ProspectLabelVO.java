/*
 * Pairs a label type code with its description as two plain strings.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import java.io.Serializable;

public class ProspectLabelVO implements Serializable {
	
	/*
	 * 精准客户接口
	 */
	/** 标签编码 */
	private String labelTypeCode;
	/** 描述 */
	private String labelTypeDescription;

	/**
	 * Neither setter validates its input; an unset code or description reads as null.
	 */
	public void setLabelTypeCode(String labelTypeCode) {
		this.labelTypeCode = labelTypeCode;
	}

	public String getLabelTypeCode() {
		return labelTypeCode;
	}

	public void setLabelTypeDescription(String labelTypeDescription) {
		this.labelTypeDescription = labelTypeDescription;
	}

	public String getLabelTypeDescription() {
		return labelTypeDescription;
	}
	
}
