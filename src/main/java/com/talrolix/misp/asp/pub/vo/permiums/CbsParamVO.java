/*
 * Describes one parameter by its name and name description, its value and value description, view
 * and input types, an int min and max, and a list of SelectItemVO choices.
 */
package com.talrolix.misp.asp.pub.vo.permiums;

import java.io.Serializable;
import java.util.List;

public class CbsParamVO implements Serializable {

	private String paramValue;
	private String paramValueDesc;
	private String viewType;
	private String paramNameDesc;
	private String paramName;
	private String inputType;
	/**
	 * min and max are primitive ints that default to 0, and no setter checks that min is not above
	 * max or that paramValue lies between them.
	 */
	private int min;
	private int max;
	/**
	 * Stored by reference and null until set, so callers must check it for null before iterating.
	 */
	private List<SelectItemVO> valueList;

	public String getParamValue() {
		return paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}

	public String getParamValueDesc() {
		return paramValueDesc;
	}

	public void setParamValueDesc(String paramValueDesc) {
		this.paramValueDesc = paramValueDesc;
	}

	public String getViewType() {
		return viewType;
	}

	public void setViewType(String viewType) {
		this.viewType = viewType;
	}

	public String getParamNameDesc() {
		return paramNameDesc;
	}

	public void setParamNameDesc(String paramNameDesc) {
		this.paramNameDesc = paramNameDesc;
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public String getInputType() {
		return inputType;
	}

	public void setInputType(String inputType) {
		this.inputType = inputType;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public List<SelectItemVO> getValueList() {
		return valueList;
	}

	public void setValueList(List<SelectItemVO> valueList) {
		this.valueList = valueList;
	}

}
