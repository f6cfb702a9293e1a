/*
 * Five insurance stage codes, from "1" proposal to "5" underwritten, with InsuranceMap giving each
 * its Chinese label.
 */
package com.talrolix.misp.pub.cst;

import java.util.HashMap;
import java.util.Map;

public class InsuranceManage {
	public static final String PROPOSAL = "1";
	public static final String PROPOSALFORM = "2";
	public static final String WAITPAY ="3" ;
	public static final String HAVEPAY = "4";
	public static final String INSURED = "5";
	
	/**
	 * The keys are literals that match the constants above. get returns null for any other code,
	 * such as "0".
	 */
	public static final Map<String,String> InsuranceMap = new HashMap<String, String>();
	static{
		InsuranceMap.put("1","建议书");
		InsuranceMap.put("2","投保书");
		InsuranceMap.put("3","待缴费");
		InsuranceMap.put("4","已预交");
		InsuranceMap.put("5","已承保");
	}
}
