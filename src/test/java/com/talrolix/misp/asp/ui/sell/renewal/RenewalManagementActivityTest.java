package com.talrolix.misp.asp.ui.sell.renewal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.renewal.RenewalInfoVo;
import com.talrolix.misp.asp.pub.vo.renewal.RenewalResponseVo;
import com.talrolix.misp.asp.ui.sell.customers.PolicyDetailsActivity;
import com.talrolix.misp.asp.ui.sell.claims.UploadReplies;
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

/** Renewal management (续期管理): the policies awaiting payment (6043) and those paid (7137) are listed from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RenewalManagementActivityTest {

	private final ServerReplies server = new ServerReplies();

	private static RenewalResponseVo renewals(String policyCode) {
		RenewalInfoVo renewal = new RenewalInfoVo();
		renewal.setPolicyCode(policyCode);
		renewal.setHolderName("张三");
		renewal.setHolderCeller("13800000000");
		renewal.setDueTime("2020-06-01");
		RenewalResponseVo reply = new RenewalResponseVo();
		reply.setCode("200");
		reply.setPageNo(1);
		reply.setTotalCount(1);
		reply.setPolicyDate("2020-01-01");
		reply.setRenewalInfoVo(new ArrayList<RenewalInfoVo>(Arrays.asList(renewal)));
		return reply;
	}

	@Before
	public void start() throws Exception {
		server.start();
		server.reply("6043", renewals("P6043"));
		server.reply("7137", renewals("P7137"));
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void bothListsComeFromTheServer() throws Exception {
		RenewalManagementActivity activity = Robolectric.buildActivity(RenewalManagementActivity.class)
				.create().start().resume().visible().get();
		UploadReplies.await(server, "6043", 1);
		assertEquals(1, server.last("6043", MapRequestVO.class).getIntData("pageNo"));
		ListView due = (ListView) activity.findViewById(R.id.lv_generation);
		assertEquals(View.VISIBLE, due.getVisibility());
		assertEquals("P6043", ((RenewalInfoVo) due.getAdapter().getItem(1)).getPolicyCode());
		TextView hint = (TextView) activity.findViewById(R.id.renewal_list_alert);
		assertTrue(hint.getText().toString().contains("2020-01-01"));
		due.performItemClick(null, 1, 1);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(PolicyDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(GenerationPaymentFragment.class.getName(), details.getStringExtra("classname"));
		assertEquals("P6043", details.getStringExtra("policyCode"));

		activity.findViewById(R.id.tab_already_pay).performClick();
		UploadReplies.await(server, "7137", 1);
		assertEquals(1, server.count("7137"));
	}
}
