/*
 * One group in the account summary: a display name, a total amount as text, an account type code,
 * and the AccountInfoDetailVo rows behind that total.
 */
package com.talrolix.misp.asp.pub.vo.customer;

import java.io.Serializable;
import java.util.List;

/**
 * 文 件 名:  AccountInfoVo
 * 描   述: 高保单列表
 */
public class AccountInfoVo implements Serializable  {
	
	private String itemName;
	private String itemMoney;
	private List<AccountInfoDetailVo> itemList;
	private String accountType;//1 -创富  2 -卓越  3 -年金  无-4
	
	/**
	 * Needed because declaring the three-argument constructor removes the no-argument constructor
	 * Java would otherwise supply, and bean-style builders and deserializers call that no-argument
	 * form.
	 */
	public AccountInfoVo(){
		super();
	}
	/**
	 * Leaves itemList null, so call setItemList afterwards whenever the group has detail rows.
	 */
	public AccountInfoVo(String itemName,String itemMoney,String accountType){
		this.itemName = itemName;
		this.itemMoney = itemMoney;
		this.accountType = accountType;
		
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public String getItemMoney() {
		return itemMoney;
	}
	public void setItemMoney(String itemMoney) {
		this.itemMoney = itemMoney;
	}
	public List<AccountInfoDetailVo> getItemList() {
		return itemList;
	}
	public void setItemList(List<AccountInfoDetailVo> itemList) {
		this.itemList = itemList;
	}
	public String getAccountType() {
		return accountType;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	

}
