/*
 * Keeps one shared AbstractDao for the "ulic_agent.db" database at version 1. It hands the base
 * class the five PO classes listed in classes, and the base class decides how they are used.
 */
package com.talrolix.misp.asp.dao;

import android.content.Context;

import com.talrolix.android.sqlite.dao.AbstractDao;
import com.talrolix.android.sqlite.dao.Po;
import com.talrolix.misp.asp.po.AgentPo;
import com.talrolix.misp.asp.po.CustomerLabelPo;
import com.talrolix.misp.asp.po.CustomersPo;
import com.talrolix.misp.asp.po.LabelCodeDescPo;
import com.talrolix.misp.asp.po.PolicyCustomerPo;

public class AgentDao extends AbstractDao {
	private static String databaseName = "ulic_agent.db";
	private static int version = 1;
	private static AgentDao agentDao;
	/**
	 * Creating a generic Class array needs an unchecked conversion, and this annotation silences
	 * the warning.
	 */
	@SuppressWarnings("unchecked")
	private static Class<? extends Po>[] classes = new Class[] { AgentPo.class,PolicyCustomerPo.class,CustomersPo.class,CustomerLabelPo.class,LabelCodeDescPo.class};

	private AgentDao(Context context) {
		super(context, databaseName, version, classes);
	}
	/**
	 * Builds the instance on the first call and returns that same instance on every later call.
	 */
	public static AgentDao getInstance(Context context) {
		if (agentDao == null) {
			agentDao = new AgentDao(context);
		}
		return agentDao;
	}

}
