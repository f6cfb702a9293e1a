/*
 * Drives EditLableActivity for customer 5 against a ServerReplies stub that answers by request
 * code. Opening the screen loads the label types and the customer's current choice from 6055. The
 * test then taps the second option of the only type and presses the button, which sends 6056. Only
 * a 200 answer puts the chosen codes into the local CustomerLabelPo rows and finishes the activity
 * with LABLE_RESULTCODE; a refusal leaves the store empty and the screen open. The DAO singleton
 * is reset and the stub started before each test, and the stub is stopped after it.
 */
package com.talrolix.misp.asp.ui.sell.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.dao.AgentDao;
import com.talrolix.misp.asp.po.CustomerLabelPo;
import com.talrolix.misp.asp.pub.vo.customer.ProspectCustLabelRequestVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectCustLabelResponseVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelContentVO;
import com.talrolix.misp.asp.pub.vo.customer.ProspectLabelTypeVO;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Labelling a customer: the chosen labels go to the server (6056) and, once it accepts, to the local store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EditLableActivityTest {

	/**
	 * Holds a canned answer per request code and records the requests it receives. Tests read
	 * those records back through last and count.
	 */
	private final ServerReplies server = new ServerReplies();

	/**
	 * Builds one selectable label option from its code and description.
	 */
	private static ProspectLabelContentVO label(String code, String desc) {
		ProspectLabelContentVO vo = new ProspectLabelContentVO();
		vo.setLabelCode(code);
		vo.setLabelDescription(desc);
		return vo;
	}

	@Before
	public void start() throws Exception {
		// Resets the AgentDao singleton so storedCodes reads only what this test's activity wrote.
		Field field = AgentDao.class.getDeclaredField("agentDao");
		field.setAccessible(true);
		field.set(null, null);
		server.start();
		// The offered type under code 02 has options 021 and 022, while the customer's current
		// selection already holds 021 under the same type code. Tapping 022 should therefore leave
		// both codes selected.
		ProspectLabelTypeVO hobby = new ProspectLabelTypeVO();
		hobby.setLabelTypeCode("02");
		hobby.setLabelTypeDescription("兴趣爱好");
		hobby.setRadioType("2");
		hobby.setLableList(new ArrayList<ProspectLabelContentVO>(Arrays.asList(label("021", "旅游"), label("022", "运动"))));
		ProspectLabelTypeVO chosen = new ProspectLabelTypeVO();
		chosen.setLabelTypeCode("02");
		chosen.setLableList(new ArrayList<ProspectLabelContentVO>(Arrays.asList(label("021", "旅游"))));
		ProspectCustLabelResponseVO labels = new ProspectCustLabelResponseVO();
		labels.setCode("200");
		labels.setCustLabelList(new ArrayList<ProspectLabelTypeVO>(Arrays.asList(hobby)));
		labels.setSelectedLableList(new ArrayList<ProspectLabelTypeVO>(Arrays.asList(chosen)));
		// Registered before any activity is built, so the label request made while the screen
		// opens finds its answer.
		server.reply("6055", labels);
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Opens the screen with the customer id as a long extra and waits with settle for the label
	 * load. It checks that exactly one type row was built, then clicks position 1 of that row's
	 * grid, which is option 022.
	 */
	private EditLableActivity openAndPickSport() throws Exception {
		EditLableActivity activity = Robolectric.buildActivity(EditLableActivity.class,
				new Intent().putExtra("CUSTOMERID", 5L)).create().start().visible().get();
		server.settle();
		LinearLayout types = (LinearLayout) activity.findViewById(R.id.line_labeleidt);
		assertEquals(1, types.getChildCount());
		GridView grid = (GridView) types.getChildAt(0).findViewById(R.id.gridview);
		// The click passes a null view, so the grid's item handler must work from the position
		// alone.
		grid.performItemClick(null, 1, 1);
		return activity;
	}

	/**
	 * Reads the label codes stored for customer 5 straight from the DAO. The id is bound as the
	 * string "5".
	 */
	private List<String> storedCodes() {
		List<String> codes = new ArrayList<String>();
		for (CustomerLabelPo po : AgentDao.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
				.findBySql(CustomerLabelPo.class, " customerId = ? ", new String[] { "5" })) {
			codes.add(po.getLabelCode());
		}
		return codes;
	}

	@Test
	public void chosenLabelsAreSentAndStoredForTheCustomer() throws Exception {
		// The 6056 answer must be registered before the button is pressed, because the stub can
		// only answer codes it has replies for.
		MapResponseVO ok = new MapResponseVO();
		ok.setCode("200");
		ok.setMessage("修改成功");
		server.reply("6056", ok);
		EditLableActivity activity = openAndPickSport();

		activity.findViewById(R.id.bt_singlebutton).performClick();
		server.settle();

		// The request carries the customer id as a string and both codes, the one already chosen
		// first, and the store ends up with the same two codes.
		ProspectCustLabelRequestVO sent = server.last("6056", ProspectCustLabelRequestVO.class);
		assertEquals("5", sent.getCustomerId());
		assertEquals(Arrays.asList("021", "022"), sent.getCustLabelList());
		assertEquals(Arrays.asList("021", "022"), storedCodes());
		// The result code is what lets the screen that opened the editor tell that labels changed.
		assertEquals(EditLableActivity.LABLE_RESULTCODE, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aRefusedChangeLeavesTheStoredLabelsAlone() throws Exception {
		MapResponseVO refused = new MapResponseVO();
		refused.setCode("500");
		refused.setMessage("标签修改失败");
		server.reply("6056", refused);
		EditLableActivity activity = openAndPickSport();

		activity.findViewById(R.id.bt_singlebutton).performClick();
		server.settle();

		// The request went out exactly once, but with code 500 nothing is written locally and the
		// activity does not finish, so the store changes only after the server accepts.
		assertEquals(1, server.count("6056"));
		assertEquals(new ArrayList<String>(), storedCodes());
		assertTrue(!activity.isFinishing());
	}
}
