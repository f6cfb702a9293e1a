/*
 * String codes for agent grades from recommender up to business director, with a lookup map from
 * each code to its Chinese grade name.
 */
package com.talrolix.misp.business.cst.agent;

import java.util.HashMap;
import java.util.Map;

public class AgentGrade {

	//00、互联推荐员
	public static  final String RECOMMEND="00";

	//01、见习业务员
    public static  final String INTERNSHIP="01";

	//02、正式业务员
	public static  final String  FORMAL="02";


	//03、业务主任
	public static  final String  BUSINESS_CONTROLLER="03";

	//04、高级业务主任
	public static  final String  Higher_Business_Controller="04";


	//05、营业部经理
	public static  final String OPERATING_OFFICER="05";


	//07、业务总监
	public static  final String ACCOUNT_DIRECTOR="07";

	
	/**
	 * Keys are written as literals rather than the constants, but they match them; there is no
	 * "06" entry, so agentGradeMap.get("06") returns null.
	 */
	public static final Map<String, String> agentGradeMap = new HashMap<String, String>();
	
	static{

		agentGradeMap.put("00", "互联推荐员");
		agentGradeMap.put("01", "见习业务员");
		agentGradeMap.put("02", "正式业务员");
		agentGradeMap.put("03", "业务主任");
		agentGradeMap.put("04", "高级业务主任");
		agentGradeMap.put("05", "营业部经理");
		agentGradeMap.put("07", "业务总监");
	}

	
			
}
