package com.talrolix.misp.asp.pub.cst;

/**
 * 客户标签
 */
public class CustomerLabelState {
	
	/** 033:增员源*/
	public static final String NI_ZENG_YUAN = "033";
	/** 008:创说会*/
	public static final String CHUANG_SHUO_HUI = "008";
	/** 035:入司篇*/
	public static final String ENTRY = "035";
	/** 036:离司篇*/
	public static final String DIMISSION = "036";
	/** 034:业务员篇*/
	public static final String STUDENT_AGENT = "034";
	/** 037:中全班*/
	public static final String ZQ = "037";
	/** 038:个全班*/
	public static final String GQ = "038";
	/** 043:考试*/
	public static final String STUDENT_EXAM = "043";

}
