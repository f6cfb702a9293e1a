/*
 * Tests AbstractDao through an anonymous subclass over database orm-test.db at version 1, with
 * AgentPo as its only table class. AbstractDao builds the table from that annotated PO and is then
 * used to insert, look up by key, count, query, update and delete rows. Each test creates its rows
 * through the agent helper.
 */
package com.talrolix.android.sqlite.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.talrolix.misp.asp.po.AgentPo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ORM makes a table from an annotated PO and stores, finds, updates and deletes rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AbstractDaoTest {

	/**
	 * The raw Class array triggers an unchecked warning, which is suppressed here.
	 */
	@SuppressWarnings("unchecked")
	private final AbstractDao dao = new AbstractDao(RuntimeEnvironment.getApplication(), "orm-test.db", 1,
			new Class[] { AgentPo.class }) {
	};

	/**
	 * Every agent gets the same phone, so a test can tell a changed phone apart from the default
	 * one.
	 */
	private static AgentPo agent(long id, String name) {
		AgentPo po = new AgentPo();
		po.setAgentId(id);
		po.setAgentRealName(name);
		po.setPhone("13800000000");
		return po;
	}

	@Test
	public void storesAndQueriesRowsOfThePoTable() {
		assertTrue(dao.insert(agent(7L, "张三")));
		assertTrue(dao.insert(agent(8L, "李四")));
		assertFalse(dao.insert(agent(8L, "王五"))); // the key is taken: SQLite rejects the row

		AgentPo found = dao.getByPk(AgentPo.class, 7L);
		assertEquals("张三", found.getAgentRealName());
		assertEquals("13800000000", found.getPhone());
		// getCount returns a boxed Integer, so it is compared with Integer.valueOf(2).
		assertEquals(Integer.valueOf(2), dao.getCount(AgentPo.class));
		// The where clause uses a ? placeholder bound from the array, and the column is named
		// after the PO field.
		assertEquals(1, dao.findBySql(AgentPo.class, "agentRealName = ?", new String[] { "李四" }).size());
	}

	@Test
	public void updatesOnlyTheNamedFieldsAndDeletesByKey() {
		dao.insert(agent(7L, "张三"));
		AgentPo changed = agent(7L, "王五");
		changed.setPhone("13900000000");

		// Only the phone column is written, so the stored name stays 张三 even though the object now
		// carries 王五.
		dao.update(changed, new String[] { "phone" });
		AgentPo found = dao.getByPk(AgentPo.class, 7L);
		assertEquals("13900000000", found.getPhone());
		assertEquals("张三", found.getAgentRealName());

		// Removal goes by the object's key, and a later lookup by that key returns null.
		assertTrue(dao.remove(found));
		assertNull(dao.getByPk(AgentPo.class, 7L));
	}
}
