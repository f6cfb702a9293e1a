/*
 * Defines policy status codes as strings from "0" to "15" and a shared map that turns each code
 * into its display label. The map is filled once, in a static block, when the class loads. Lookups
 * through ePolicyStatusMap therefore work as soon as the class is first used, and every constant
 * here has a matching entry.
 */
package com.talrolix.misp.asp.pub.cst;

import java.util.HashMap;
import java.util.Map;

public class EPolicyStatus {
     
	/** 0:已提交*/
	public static final String SUBMIT = "0";
    
    /** 1:已支付*/
    public static final String HASPAY = "1";
    
    /** 2:支付中*/
    public static final String INPAY = "2";
    
    /** 3:转账中*/
    public static final String TANSFER = "3";
    
    /** 4:支付失败*/
    public static final String PayFail = "4";
    
    /** 5:作废*/
    public static final String DELETE = "5";
    
    /** 6:已自核*/
    public static final String CHECK = "6";
    
    /** 7:指定生效*/
    public static final String FORCE = "7";
    
    /** 8:暂存*/
    public static final String CACHE = "8";
    
    /** 9:APP已自核*/
    public static final String APPCHECK = "9";
    
    /** 10:投保人签名完成*/
    public static final String HOLDER = "10";
    
    /** 11:被保人签名完成*/
    public static final String INSURE = "11";
    
    /** 12:受益人签名完成*/
    public static final String BENEFIT = "12";
    
    /** 13:业务员签名完成*/
    public static final String AGENT = "13";
    
    /** 14:APP支付成功*/
    public static final String APPPaySuccess= "14";

    /** 15:授权人签名完成**/
    public static final String AUTHORIZER = "15";
    
	/**
	 * Keyed by the code values, not the constant names: ePolicyStatusMap.get(HOLDER) looks up "10"
	 * and returns 投保人签名完成, while an unlisted code such as "16" returns null.
	 */
	public static final Map<String, String> ePolicyStatusMap = new HashMap<String, String>();
	
	static {
		ePolicyStatusMap.put("0", "已提交");
		ePolicyStatusMap.put("1", "已支付");
		ePolicyStatusMap.put("2", "支付中");
		ePolicyStatusMap.put("3", "转账中");
		ePolicyStatusMap.put("4", "支付失败");
		ePolicyStatusMap.put("5", "作废");
		ePolicyStatusMap.put("6", "已自核");
		ePolicyStatusMap.put("7", "指定生效");
		ePolicyStatusMap.put("8", "暂存");
		ePolicyStatusMap.put("9", "APP已自核");
		ePolicyStatusMap.put("10", "投保人签名完成");
		ePolicyStatusMap.put("11", "被保人签名完成");
		ePolicyStatusMap.put("12", "受益人签名完成");
		ePolicyStatusMap.put("13", "业务员签名完成");
		// Entry order does not matter here, since HashMap lookups ignore insertion order, so
		// putting "15" before "14" changes nothing.
		ePolicyStatusMap.put("15", "授权人签名完成");
		ePolicyStatusMap.put("14", "APP支付成功");
	}
}
