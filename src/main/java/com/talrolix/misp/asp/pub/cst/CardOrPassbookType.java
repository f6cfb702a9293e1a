package com.talrolix.misp.asp.pub.cst;

/**
 * 存折或给付银行卡区分类
 * 
 */
public class CardOrPassbookType {
	
	/** 存折类型*/
	public static final String PASS_BOOK_TYPE = "6";
	
	/** 给付银行卡类型*/
	public static final String CARD_TYPE = "7";

}
