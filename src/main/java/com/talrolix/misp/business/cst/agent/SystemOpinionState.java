package com.talrolix.misp.business.cst.agent;

/**
 * Only "01" has a constant, though the note lists three states.
 */
public class SystemOpinionState {

	//00-无处理 01-成功 02-失败
	
	//系统额度拒绝额度不足以投保此单
	public static final String PB="01";
}
