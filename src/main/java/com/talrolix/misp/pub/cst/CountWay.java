package com.talrolix.misp.pub.cst;

/**
 * 保额保费算法
 * 
 */
public class CountWay {

	/**
	 * 保额求保费 1
	 */
	public static final String AMOUNT_TO_PREM = "1";
	/**
	 * 保费求保额 2
	 */
	public static final String PREM_TO_AMOUNT = "2";
	/**
	 * 固定保额表动态保费 3
	 */
	public static final String PROMISE = "3";
	/**
	 * 非根据表设置自定义算法 4
	 */
	public static final String NON_TABLE_SET = "4";

}
