package com.talrolix.misp.business.cst.agent;

/**
 * Code "3" is not defined, so values run 1, 2, 4, 5, 6.
 */
public class AgentCate {
	
	//无产寿险;agentCate 个人代理人
	public static final String INDI="1";		
	
	//团险; agentCate 团体代理人
	public static final String GI="2";
	
	//银行保险团队
	public static final String BANK_INS="4";
	
	//对外渠道人员
	public static final String OUT_RSO="5";
	
	//电销机构
	public static final String ELESALES_INS="6";
	
}
