/*
 * Two-digit string codes for the states of a prepaid advance account, from awaiting charge through
 * batch deduction to marketing handled. advanceMap maps each code to its Chinese display label.
 */
package com.talrolix.misp.business.cst.advance;

import java.util.HashMap;
import java.util.Map;

/**
 * 预交账户状态类型
 */
public class AdvanceStateType {
	public static final String WAITPAY = "01"; //待收费
	public static final String TRANSFER = "02"; //已转批扣
	public static final String SUCCESS = "03"; //收费成功
	public static final String TOLIFT = "04"; //已导核心
	public static final String TOSALES = "05"; //行销已处理
	public static final String TRANSFERFAIL = "06"; //批扣失败
	/**
	 * Filled once in the static block with all six codes; looking up an unknown code such as "07"
	 * returns null.
	 */
	public static final Map<String, String> advanceMap = new HashMap<String, String>();
	
	
	static{
		
		advanceMap.put(AdvanceStateType.WAITPAY, "待收费");
		advanceMap.put(AdvanceStateType.TRANSFER,"已转批扣");
		advanceMap.put(AdvanceStateType.SUCCESS, "收费成功");
		advanceMap.put(AdvanceStateType.TOLIFT, "已导核心");
		advanceMap.put(AdvanceStateType.TOSALES, "行销已处理");
		advanceMap.put(AdvanceStateType.TRANSFERFAIL, "批扣失败");
		
	}
	
	
	
}
