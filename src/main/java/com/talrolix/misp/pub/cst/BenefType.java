/*
 * SURVIVAL and INSURANCE share the value "1", so the value alone cannot tell them apart.
 */
package com.talrolix.misp.pub.cst;

public class BenefType {

	/**
	 * 生存受益人
	 */
	public static final String SURVIVAL = "1";
	/**
	 * 死亡受益人
	 */
	public static final String DEATH = "2";
	
	/**
	 * 保险收益人
	 */
	public static final String INSURANCE = "1";
}
