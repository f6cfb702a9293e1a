/*
 * Holds one agent relation code: "1" for a recommender.
 */
package com.talrolix.misp.pub.cst;

public class AgentRelationType {

	/**
	 * 推荐人
	 */
	public static final String RECOMMEND = "1";
}
