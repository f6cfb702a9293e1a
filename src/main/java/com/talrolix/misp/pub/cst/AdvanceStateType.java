/*
 * Six charge status codes, "01" to "06", and advanceMap with a Chinese label for each.
 */
package com.talrolix.misp.pub.cst;

import java.util.HashMap;
import java.util.Map;

public class AdvanceStateType {
	public static final String WAITPAY="01";
	public static final String TRANSFER = "02";
	public static final String SUCCESS="03";
	public static final String TOLIFT="04";
	public static final String TOSALES="05";
	public static final String TRANSFERFAIL="06";

	/**
	 * The keys are literals that match the constants one for one, so changing a constant's value
	 * also needs a change here.
	 */
	public static final Map<String, String> advanceMap =new HashMap<String, String>();
	static{
		advanceMap.put("01","待收费");
		advanceMap.put("02","已转批扣");
		advanceMap.put("03","收费成功");
		advanceMap.put("04","已导核心");
		advanceMap.put("05","行销已处理");
		advanceMap.put("06","批扣失败");
	}
}
