/*
 * Customer role codes on a policy: "1" holder and "2" insured.
 */
package com.talrolix.misp.pub.cst;

public class CustomerType {
	/**
	 * 投保人
	 */
	public static final String HOLDER = "1";
	/**
	 * 被保人
	 */
	public static final String INSURANT = "2";

}
