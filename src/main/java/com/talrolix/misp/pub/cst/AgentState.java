/*
 * Holds one agent state code: "1" for appointed.
 */
package com.talrolix.misp.pub.cst;

public class AgentState {
	/**
	 * 已任命
	 */
	public static final String WORKED = "1";
}
