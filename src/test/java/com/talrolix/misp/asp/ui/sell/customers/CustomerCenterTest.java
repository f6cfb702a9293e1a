/*
 * Tests the customer centre's list and add screens under Robolectric against ServerReplies, which
 * answers requests by code with preset objects and records what was sent. Each test clears
 * AgentDao's static instance, starts the server, sets replies and builds the screen. After each
 * step that triggers work, it calls settleAll so database threads and replies finish before the
 * checks. The checks read back the request sent, the local store through AgentDao, and the
 * screen's list, toast or result.
 */
package com.talrolix.misp.asp.ui.sell.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.AgentDao;
import com.talrolix.misp.asp.po.CustomerLabelPo;
import com.talrolix.misp.asp.po.CustomersPo;
import com.talrolix.misp.asp.pub.vo.customer.CustomerInfoResponseVO;
import com.talrolix.misp.asp.pub.vo.customer.CustomerVO;
import com.talrolix.misp.asp.pub.vo.customer.MyCustomerRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.MyCustomerResponseVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectCustomerRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelContentVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelInfoResponseVO;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The customer centre: the list comes from the server into the local store, and a new customer is added. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomerCenterTest {

	private final ServerReplies server = new ServerReplies();

	@Before
	public void start() throws Exception {
		// Clears the static field agentDao by reflection so no instance from an earlier test, tied
		// to that test's application, remains.
		Field field = AgentDao.class.getDeclaredField("agentDao");
		field.setAccessible(true);
		field.set(null, null);
		server.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Lets the database threads finish and their results reach the main thread. */
	private void settleAll() throws InterruptedException {
		// Three rounds of settle, a 100 ms sleep and main looper idling let database work run off
		// the main thread and post its results back.
		for (int i = 0; i < 3; i++) {
			server.settle();
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * A minimal server record: userName carries the mobile number and dataVersion is fixed at 1.
	 */
	private static CustomerVO customer(long id, String name, String mobile) {
		CustomerVO vo = new CustomerVO();
		vo.setCustomerId(id);
		vo.setRealName(name);
		vo.setUserName(mobile);
		vo.setDataVersion("1");
		return vo;
	}

	private static EditText field(android.app.Activity activity, int row) {
		// Each form row is a layout holding an EditText with id value, looked up within that row.
		return (EditText) activity.findViewById(row).findViewById(R.id.value);
	}

	@Test
	public void customersFromTheServerAreStoredAndListedByInitial() throws Exception {
		MyCustomerResponseVO page = new MyCustomerResponseVO();
		page.setPageNo(1);
		page.setTotalCount(2);
		page.setCustomerList(new ArrayList<CustomerVO>(Arrays.asList(customer(1L, "张三", "13800000001"),
				customer(2L, "李四", "13800000002"))));
		// The page answers request code 7014, the customer list fetched when the centre opens.
		server.reply("7014", page);

		CustomerCenterActivity activity = Robolectric.buildActivity(CustomerCenterActivity.class).setup().get();
		settleAll();

		// The screen asks for page 1.
		assertEquals(1, server.last("7014", MyCustomerRequestVO.class).getPageNo());
		assertEquals(Integer.valueOf(2),
				AgentDao.getInstance(RuntimeEnvironment.getApplication()).getCount(CustomersPo.class));
		// 李四 sorts before 张三 because L comes before Z; the order is by initial, not the server's
		// order.
		ListView list = (ListView) activity.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("李四", ((SortModel) list.getAdapter().getItem(0)).getRealName());
		assertEquals("张三", ((SortModel) list.getAdapter().getItem(1)).getRealName());
	}

	@Test
	public void anAddedCustomerReachesTheServerWithItsFieldsAndTheLocalStore() throws Exception {
		ProspectLabelContentVO centre = new ProspectLabelContentVO();
		centre.setLabelCode("039");
		centre.setLabelDescription("客户中心录入");
		ProspectLabelInfoResponseVO library = new ProspectLabelInfoResponseVO();
		library.setLabelInfoList(new ArrayList<ProspectLabelContentVO>(Arrays.asList(centre)));
		// The label library holds one label, 039, which the check below expects in the request's
		// custLabelList.
		server.reply("6080", library);
		CustomerInfoResponseVO added = new CustomerInfoResponseVO();
		added.setCustomerId(77L);
		// The add request 6050 is answered with id 77, under which the customer must then be
		// stored locally.
		server.reply("6050", added);

		CustomersAddAcitivty activity = Robolectric.buildActivity(CustomersAddAcitivty.class,
				new Intent().putExtra("JUMP_FROM", CustomerCenterActivity.class.getName())).setup().get();
		settleAll();
		field(activity, R.id.name).setText("王小明");
		field(activity, R.id.tel).setText("13912345678");
		field(activity, R.id.email).setText("wang@example.com");
		((RadioButton) activity.findViewById(R.id.gender).findViewById(R.id.left)).performClick();

		// Submitting sends 6050 with the typed fields; the left gender button gives M.
		activity.findViewById(R.id.bt_singlebutton).performClick();
		settleAll();

		ProspectCustomerRequestVO sent = server.last("6050", ProspectCustomerRequestVO.class);
		assertEquals("王小明", sent.getRealName());
		assertEquals("13912345678", sent.getMobileTel());
		assertEquals("wang@example.com", sent.getEmail());
		assertEquals("M", sent.getGender());
		assertEquals(Arrays.asList("039"), sent.getCustLabelList());
		CustomersPo stored = AgentDao.getInstance(activity).findBySql(CustomersPo.class, " customerId = ? ",
				new String[] { "77" }).get(0);
		assertEquals("王小明", stored.getRealName());
		assertEquals("13912345678", stored.getMobile());
		List<CustomerLabelPo> labels = CustomersUtil.getOneCusLabelsById(activity, 77L);
		assertEquals("039", labels.get(0).getLabelCode());
		// On success the screen sets result code 9977 and finishes.
		assertEquals(9977, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aCustomerWithoutNameOrMobileIsRefusedWithTheScreensMessage() throws Exception {
		server.reply("6080", new ProspectLabelInfoResponseVO());
		CustomersAddAcitivty activity = Robolectric.buildActivity(CustomersAddAcitivty.class,
				new Intent().putExtra("JUMP_FROM", CustomerCenterActivity.class.getName())).setup().get();
		settleAll();
		// The name stays empty and the mobile has only 7 digits, so both fields fail.
		field(activity, R.id.tel).setText("1391234");

		activity.findViewById(R.id.bt_singlebutton).performClick();
		settleAll();

		assertEquals("请您正确录入红色字体标记的内容", ShadowToast.getTextOfLatestToast());
		// The refused form never sends the add request.
		assertEquals(0, server.count("6050"));
	}
}
