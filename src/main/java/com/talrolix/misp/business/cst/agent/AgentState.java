/*
 * Status code for an agent; only the "in service" value is defined.
 */
package com.talrolix.misp.business.cst.agent;

public class AgentState {

	//在职
	public static final String WORKED="1";
}
