/*
 * Holds the signer role keys as three fixed three-letter uppercase strings.
 */
package com.talrolix.misp.asp.pub.cst;

public class ProblemSignKey {
	
	/** 投保人 */
	public static final String THE_INSURE_SIGN = "TBR";
	
	/** 被保人 */
	public static final String THE_INSURED_SIGN = "BBR";
	
	/** 业务员 */
	public static final String THE_AGENT_SIGN = "YWY";
	
}
