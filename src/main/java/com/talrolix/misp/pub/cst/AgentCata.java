/*
 * Holds one agent category code: "1" for individual insurance.
 */
package com.talrolix.misp.pub.cst;

public class AgentCata {
	/**
	 * 个险
	 */
	public static final String INDI = "1";
}
