package com.talrolix.misp.pub.cst;

/**
 * 保单业务类型
 */
public class BusiType {
	/**
	 * 无关 0
	 */
	public static final String IRRELEVANT = "0";
	/**
	 * 承保 1
	 */
	public static final String UNDERWRITING = "1";
	/**
	 * 退保 2
	 */
	public static final String SURRENDER = "2";

}
