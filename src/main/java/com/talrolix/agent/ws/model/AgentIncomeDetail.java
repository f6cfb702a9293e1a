/*
 * Serializable type whose only member is a fixed serialVersionUID.
 */
package com.talrolix.agent.ws.model;

import java.io.Serializable;

/**
 * 代理人收入明细(佣金类型金额)
 */
public class AgentIncomeDetail implements Serializable {

	private static final long serialVersionUID = 1L;
}
