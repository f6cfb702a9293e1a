/*
 * Serializable description of one action button: its id, its label, whether it can be clicked,
 * whether it is visible, and why it cannot be clicked.
 */
package com.talrolix.misp.asp.pub.vo.insurance;

import java.io.Serializable;

/**
 * 保单详情按钮信息结构
 *
 */
public class InsureButtonVO implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized forms compatible as long as this value is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/** 操作按钮ID  */
	private String buttonId;
	
	/** 按钮名称 */
	private String buttonName; 

	/** 按钮是否可点击  */
	private boolean clickable;
	
	/** 按钮可见控制  */
	private boolean buttonVisible;
	
	private String unclickDesc;  //不可点击的原因
	
	public String getButtonName() {
		return buttonName;
	}
	public void setButtonName(String buttonName) {
		this.buttonName = buttonName;
	}
	/**
	 * The field is a primitive boolean, so the getter boxes it and never returns null; unset means
	 * false.
	 */
	public Boolean getClickable() {
		return clickable;
	}
	/**
	 * The Boolean argument is unboxed on assignment, so callers must pass true or false; null
	 * throws NullPointerException.
	 */
	public void setClickable(Boolean clickable) {
		this.clickable = clickable;
	}
	/**
	 * Boxed from the primitive field, so this is false when unset and never null.
	 */
	public Boolean getButtonVisible() {
		return buttonVisible;
	}
	/**
	 * Unboxed like setClickable, so null throws NullPointerException.
	 */
	public void setButtonVisible(Boolean buttonVisible) {
		this.buttonVisible = buttonVisible;
	}
	public String getButtonId() {
		return buttonId;
	}
	public void setButtonId(String buttonId) {
		this.buttonId = buttonId;
	}
	public String getUnclickDesc() {
		return unclickDesc;
	}
	public void setUnclickDesc(String unclickDesc) {
		this.unclickDesc = unclickDesc;
	}
		
}
