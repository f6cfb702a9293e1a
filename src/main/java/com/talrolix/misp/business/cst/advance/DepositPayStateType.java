package com.talrolix.misp.business.cst.advance;

/**
 * 转账管理状态类型
 */
public class DepositPayStateType {
	//待付款
	public static final String TO_BE_PAID ="01";
	
	//付款成功
	public static final String PAY_SUCCESS ="02";
		
	//付款失败
	public static final String PAY_FAIL ="03";
	
	//付款异常
	public static final String PAY_ABNORMAL ="04";
	
	//导入成功
	public static final String IMPORT_SUCCESS ="05";
	
	//已转批扣
	public static final String TRANSFER_SUCCESS ="06";
}
