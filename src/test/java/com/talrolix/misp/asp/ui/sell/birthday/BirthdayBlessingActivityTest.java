/*
 * Checks BirthdayBlessingActivity against a queued 7021 reply holding two customers. The screen
 * must ask for page 1, show the count in its header, and start SendBlessingActivity with the name,
 * phone and id of the row that was clicked. birthday() builds each CustBirthVO with the same fixed
 * birthday, so only the id, name and cell differ between rows.
 */
package com.talrolix.misp.asp.ui.sell.birthday;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.customer.CustBirthResponseVO;
import com.talrolix.misp.asp.pub.vo.customer.CustBirthVO;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The birthday list shows the customers the server returns, and a customer opens the blessing screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BirthdayBlessingActivityTest {

	private final ServerReplies server = new ServerReplies();

	@Before
	public void start() throws Exception {
		server.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	private static CustBirthVO birthday(String id, String name, String cell) {
		CustBirthVO vo = new CustBirthVO();
		vo.setCustomerId(id);
		vo.setCustomerName(name);
		vo.setCell(cell);
		vo.setBirthday("1980-06-01");
		return vo;
	}

	@Test
	public void theServersBirthdaysAreListedAndOpenTheBlessing() throws Exception {
		CustBirthResponseVO reply = new CustBirthResponseVO();
		reply.setPageNo(1);
		// The total count and the list size are both 2, so the header text 一个月内有2人过生日 holds
		// whichever of the two the screen shows.
		reply.setTotalCount(2);
		reply.setCustBirthVO(new ArrayList<CustBirthVO>(Arrays.asList(birthday("11", "张三", "13800000001"),
				birthday("12", "李四", "13800000002"))));
		server.reply("7021", reply);

		BirthdayBlessingActivity activity = Robolectric.buildActivity(BirthdayBlessingActivity.class).setup().get();
		server.settle();

		// The request is read back as a MapRequestVO and pageNo is compared with the Integer 1, so
		// the screen must send it as a number and not as the string "1".
		assertEquals(1, server.last("7021", MapRequestVO.class).get("pageNo"));
		assertEquals("一个月内有2人过生日", ((TextView) activity.findViewById(R.id.tv_birthday_days)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.lv_birthday_list);
		// the paging list holds a header view first: position 2 is the second customer
		list.performItemClick(null, 2, 2);
		// The extras checked below must belong to the second customer. If the header offset were
		// handled wrongly, the first customer's data or no start would show up here instead.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SendBlessingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("李四", next.getStringExtra("customerName"));
		assertEquals("13800000002", next.getStringExtra("phone"));
		assertEquals("12", next.getStringExtra("customerId"));
	}
}
