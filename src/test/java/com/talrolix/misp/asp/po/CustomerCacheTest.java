package com.talrolix.misp.asp.po;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.talrolix.misp.asp.dao.AgentDao;
import com.talrolix.misp.asp.db.DatabaseManager;
import com.talrolix.misp.asp.pub.vo.PaDictCertOptionVO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The customer POs go through the ORM into the local databases and come back as they went in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomerCacheTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void forgetSingletons() throws Exception {
		Field f = AgentDao.class.getDeclaredField("agentDao");
		f.setAccessible(true);
		f.set(null, null);
		f = DatabaseManager.class.getDeclaredField("manager");
		f.setAccessible(true);
		f.set(null, null);
	}

	private static CustomerLabelPo label(long customerId, String code) {
		CustomerLabelPo po = new CustomerLabelPo();
		po.setCustomerId(customerId);
		po.setLabelCode(code);
		po.setLabelDesc("标签" + code);
		po.setInsertTime("2018-05-01 10:00:00");
		return po;
	}

	@Test
	public void customersAndTheirLabelsRoundTrip() {
		AgentDao dao = AgentDao.getInstance(context);
		CustomersPo customer = new CustomersPo();
		customer.setCustomerId(1001L);
		customer.setRealName("王小明");
		customer.setMobile("13800000000");
		customer.setCertiType("1");
		customer.setCertiCode("110101199001011234");
		customer.setDataVersion("3");
		assertTrue(dao.insert(customer));

		CustomersPo found = dao.findBySql(CustomersPo.class, " customerId = ? ", new String[] { "1001" }).get(0);
		assertEquals("王小明", found.getRealName());
		assertEquals("110101199001011234", found.getCertiCode());
		assertEquals("3", found.getDataVersion());

		// one customer carries several labels: each row gets its own key
		dao.insert(label(1001L, "A01"));
		dao.insert(label(1001L, "B02"));
		dao.insert(label(1002L, "A01"));
		List<CustomerLabelPo> labels = dao.findBySql(CustomerLabelPo.class, " customerId = ? ", new String[] { "1001" });
		assertEquals(2, labels.size());
		assertEquals("B02", labels.get(1).getLabelCode());
		assertEquals(Integer.valueOf(2), dao.getDistinctCountByColumn(CustomerLabelPo.class, " customerId "));
		// a label read back carries its key: removing it removes that row only
		dao.remove(labels.get(0));
		assertEquals("B02", dao.findBySql(CustomerLabelPo.class, " customerId = ? ", new String[] { "1001" }).get(0).getLabelCode());
		assertEquals(Integer.valueOf(2), dao.getCount(CustomerLabelPo.class));

		dao.remove(CustomerLabelPo.class, " customerId = ? ", new Long[] { 1001L });
		assertEquals(Integer.valueOf(1), dao.getCount(CustomerLabelPo.class));
	}

	@Test
	public void labelLibraryIsKeyedByItsCode() {
		AgentDao dao = AgentDao.getInstance(context);
		LabelCodeDescPo po = new LabelCodeDescPo();
		po.setLabelCode("A01");
		po.setLabelDesc("高收入");
		assertTrue(dao.insertOrUpdate(po));
		po.setLabelDesc("高净值");
		assertTrue(dao.insertOrUpdate(po));

		assertEquals(Integer.valueOf(1), dao.getCount(LabelCodeDescPo.class));
		Cursor cursor = dao.findBySql("select distinct tlab.* from t_label_info tlab where tlab.labelCode = ?",
				new String[] { "A01" });
		assertTrue(cursor.moveToNext());
		assertEquals("高净值", cursor.getString(cursor.getColumnIndex("labelDesc")));
		cursor.close();
	}

	@Test
	public void customerListsAreReplacedInOneTransaction() {
		DatabaseManager manager = DatabaseManager.getInstance(context);
		List<PolicyCustomerPo> list = new ArrayList<PolicyCustomerPo>();
		for (long id = 1; id <= 3; id++) {
			PolicyCustomerPo po = new PolicyCustomerPo();
			po.setCustomerId(id);
			po.setRealName("客户" + id);
			po.setCerTiType("1");
			po.setBirthday("1980-01-0" + id);
			list.add(po);
		}
		manager.insertOpenTransaction(list);

		List<PolicyCustomerPo> stored = manager.getList(PolicyCustomerPo.class);
		assertEquals(3, stored.size());
		assertEquals("客户2", stored.get(1).getRealName());
		assertEquals("1980-01-02", stored.get(1).getBirthday());

		manager.clearTable(PolicyCustomerPo.class);
		assertEquals(0, manager.getList(PolicyCustomerPo.class).size());
		assertEquals(0, manager.findAll(PaDictCertOptionVO.class).size());
	}
}
