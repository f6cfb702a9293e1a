/*
 * Claim import workflow states coded "0" to "4", from import succeeded through signatures and
 * pending to import failed.
 */
package com.talrolix.misp.business.cst.claim;

public class ClaimImportStatus {
	
	//导入流程
	//导入状态 0：导入成功 1：申请人签字  2：委托人代理签字 3：待导入 4：导入失败
	
	public static final String IMPORT_SUCCEED = "0";
	
	public static final String  APPLY_SIGN= "1";
	
	public static final String AGENT_SIGN = "2";
	
	/**
	 * Waiting to be imported; it sits after the two signature states in the numbering.
	 */
	public static final String TOBE_IMPORT = "3";
	
	public static final String IMPORT_FAILED = "4";
	
	
	

}
