/*
 * Plain holder for one selectable claim beneficiary row: what it shows, where it sits in the list,
 * and whether it is selected.
 */
package com.talrolix.misp.asp.ui.sell.claims;

/**
 * 理赔受益人选择项：姓名、证件号（显示在第二行）、在受益人列表中的位置、是否选中
 */
public class ClaimSelectVO {
	private String name;
	private String tel;
	/**
	 * Boxed, so it stays null until set, and unboxing it before then throws.
	 */
	private Integer position;
	private boolean select;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public Integer getPosition() {
		return position;
	}
	public void setPosition(Integer position) {
		this.position = position;
	}
	public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}
}
