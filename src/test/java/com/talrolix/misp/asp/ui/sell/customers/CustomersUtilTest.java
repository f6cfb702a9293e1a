package com.talrolix.misp.asp.ui.sell.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.talrolix.android.sqlite.helper.SQLBeanHelper;
import com.talrolix.misp.asp.dao.AgentDao;
import com.talrolix.misp.asp.po.CustomerLabelPo;
import com.talrolix.misp.asp.po.CustomersPo;
import com.talrolix.misp.asp.pub.vo.customer.CustomerVO;
import com.talrolix.misp.asp.ui.sell.goodstart.GoodStartSortModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The local customer store behind the customer centre: sorting, the add check and the search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomersUtilTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void freshDatabase() throws Exception {
		// AgentDao is a singleton; each test has its own application and database files.
		Field field = AgentDao.class.getDeclaredField("agentDao");
		field.setAccessible(true);
		field.set(null, null);
	}

	private CustomersPo customer(long id, String name, String mobile) {
		CustomersPo po = new CustomersPo();
		po.setCustomerId(id);
		po.setRealName(name);
		po.setMobile(mobile);
		po.setDataVersion("0");
		AgentDao.getInstance(context).insert(po);
		return po;
	}

	private void label(long customerId, String code) {
		CustomerLabelPo po = new CustomerLabelPo();
		po.setCustomerId(customerId);
		po.setLabelCode(code);
		po.setLabelDesc("label " + code);
		AgentDao.getInstance(context).insert(po);
	}

	private List<String> search(Map<String, List<String>> labels, String name) throws InterruptedException {
		final List<List<SortModel>> results = new ArrayList<List<SortModel>>();
		CustomersUtil.serachCustomerByLabel(context, labels, name, false, null, new CustomersUtil.SerachCusListener() {
			@Override
			public void getSarchResult(List<SortModel> list) {
				results.add(list);
			}
		});
		for (int i = 0; i < 200 && results.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, results.size());
		List<String> names = new ArrayList<String>();
		for (SortModel model : results.get(0)) {
			names.add(model.getRealName());
		}
		Collections.sort(names);
		return names;
	}

	/** Idles the main looper until each list has an entry, as the database threads post their results there. */
	private void waitFor(List<?>... results) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			boolean all = true;
			for (List<?> result : results) {
				all &= !result.isEmpty();
			}
			if (all) {
				return;
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private List<SortModel> allCustomers(CustomersUtil util) throws InterruptedException {
		final List<List<SortModel>> results = new ArrayList<List<SortModel>>();
		util.queryAllCusFromDB(context, new CustomersUtil.AllCusQueryListener() {
			@Override
			public void queryCusResult(List<SortModel> list) {
				results.add(list);
			}
		});
		waitFor(results);
		assertEquals(1, results.size());
		return results.get(0);
	}

	private CustomersUtil.QueryGoodStartByLabelListener names(final List<List<String>> results) {
		return new CustomersUtil.QueryGoodStartByLabelListener() {
			@Override
			public void queryGoodStartCusResult(List<GoodStartSortModel> list) {
				List<String> names = new ArrayList<String>();
				for (GoodStartSortModel model : list) {
					names.add(model.getRealName());
				}
				results.add(names);
			}
		};
	}

	@Test
	public void aFailedReadOfTheCustomerTableListsNoCustomers() throws Exception {
		AgentDao.getInstance(context);
		context.openOrCreateDatabase("ulic_agent.db", Context.MODE_PRIVATE, null)
				.execSQL("DROP TABLE " + SQLBeanHelper.getTableName(CustomersPo.class));

		assertEquals(0, allCustomers(new CustomersUtil(context)).size());
	}

	@Test
	public void aLaterReadLeavesTheListAlreadyDeliveredAsItWas() throws Exception {
		customer(1L, "张三", "13800000001");
		CustomersUtil util = new CustomersUtil(context);
		List<SortModel> shown = allCustomers(util);
		customer(2L, "李四", "13800000002");

		assertEquals(2, allCustomers(util).size());
		assertEquals(1, shown.size());
	}

	@Test
	public void overlappingLabelQueriesEachDeliverTheirOwnCustomers() throws Exception {
		customer(1L, "张三", "13800000001");
		customer(2L, "李四", "13800000002");
		label(1L, "045");
		label(2L, "039");
		List<List<String>> first = new ArrayList<List<String>>();
		List<List<String>> second = new ArrayList<List<String>>();

		new CustomersUtil(context).queryLabelList(new String[] { "045" }, null, CustomersUtil.FRONT_AND_AFTER_ANDNOT, names(first));
		new CustomersUtil(context).queryLabelList(new String[] { "039" }, null, CustomersUtil.FRONT_AND_AFTER_ANDNOT, names(second));
		waitFor(first, second);

		assertEquals(Arrays.asList(Arrays.asList("张三")), first);
		assertEquals(Arrays.asList(Arrays.asList("李四")), second);
	}

	@Test
	public void customersSortByInitialWithOthersLast() {
		List<SortModel> models = new ArrayList<SortModel>();
		for (String name : new String[] { "张三", "8号客户", "李四", "Alice" }) {
			CustomersPo po = new CustomersPo();
			po.setRealName(name);
			models.add(CustomersUtil.cusPoToModel(po));
		}
		Collections.sort(models);

		List<String> order = new ArrayList<String>();
		for (SortModel model : models) {
			order.add(model.getSortLetters() + model.getRealName());
		}
		assertEquals(Arrays.asList("AAlice", "L李四", "Z张三", "#8号客户"), order);
	}

	@Test
	public void onlyANamedContactWithAnElevenDigitMobileCanBeAdded() {
		SortModel model = new SortModel();
		model.setRealName("张三");
		model.setMobile("13800000000");
		assertTrue(CustomersUtil.canAdd(model));

		model.setMobile("1380000000");
		assertFalse(CustomersUtil.canAdd(model));
		model.setMobile("23800000000");
		assertFalse(CustomersUtil.canAdd(model));
		model.setMobile("13800000000");
		model.setRealName("");
		assertFalse(CustomersUtil.canAdd(model));
	}

	@Test
	public void aStoredCustomerIsFoundByPartOfItsNameAndCountsAsAdded() throws Exception {
		customer(1L, "张三丰", "13800000001");
		customer(2L, "李四", "13800000002");

		assertEquals(Arrays.asList("张三丰"), search(new HashMap<String, List<String>>(), "三"));

		SortModel contact = new SortModel();
		contact.setRealName("李四");
		contact.setMobile("13800000002");
		assertTrue(CustomersUtil.isAdded(contact, context));
		contact.setMobile("13800000009");
		assertFalse(CustomersUtil.isAdded(contact, context));
	}

	@Test
	public void labelsNarrowTheSearchToCustomersWithOrWithoutThem() throws Exception {
		customer(1L, "张三", "13800000001");
		customer(2L, "李四", "13800000002");
		customer(3L, "王五", "13800000003");
		label(1L, "045");
		label(2L, "039");
		label(3L, "045");
		label(3L, "039");

		Map<String, List<String>> must = new HashMap<String, List<String>>();
		must.put(CustomersUtil.MUST_CONTENT, Arrays.asList("045"));
		assertEquals(Arrays.asList("张三", "王五"), search(must, null));

		Map<String, List<String>> both = new HashMap<String, List<String>>();
		both.put(CustomersUtil.MUST_CONTENT, Arrays.asList("045", "039"));
		assertEquals(Arrays.asList("王五"), search(both, null));

		Map<String, List<String>> not = new HashMap<String, List<String>>();
		not.put(CustomersUtil.NOT_CONTENT, Arrays.asList("045"));
		assertEquals(Arrays.asList("李四"), search(not, null));
	}

	@Test
	public void aSyncedCustomerReplacesItsListedEntryOrRemovesIt() throws Exception {
		List<SortModel> listed = new ArrayList<SortModel>();
		for (CustomersPo po : new CustomersPo[] { customer(1L, "张三", "13800000001"), customer(2L, "李四", "13800000002") }) {
			listed.add(CustomersUtil.cusPoToModel(po)); // neither has label rows
		}
		CustomerVO renamed = new CustomerVO();
		renamed.setCustomerId(1L);
		renamed.setRealName("张三丰");
		renamed.setDataVersion("2");
		CustomerVO deleted = new CustomerVO();
		deleted.setCustomerId(2L);
		deleted.setDataVersion("-1");
		final List<Boolean> done = new ArrayList<Boolean>();
		new CustomersUtil(context).updateAllCusByPart(Arrays.asList(renamed, deleted), listed, new CustomersUtil.UpdateCusDBListener() {
			@Override
			public void updateCusDbResultListener() {
				done.add(true);
			}
		});
		for (int i = 0; i < 200 && done.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, listed.size());
		assertEquals("张三丰", listed.get(0).getRealName());
	}
}
