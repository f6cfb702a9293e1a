/*
 * Integer numbers for underwriting phases by subject, with 99 marking the last phase.
 */
package com.talrolix.misp.pub.cst;

public class UwPhase {
	public static final int HOLDER=1; //投保人
	public static final int INSURANT=2; //被保人
	public static final int PRODUCT=3; //产品
	public static final int BNF=4; //受益人
	
	public static final int LAST_UW_PHASE=99; //最后的核保阶段
}
