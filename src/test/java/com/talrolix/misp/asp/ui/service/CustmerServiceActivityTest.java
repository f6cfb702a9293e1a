package com.talrolix.misp.asp.ui.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.policy.PolicyPremResponseVO;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;
import com.talrolix.misp.pub.vo.httpservice.MapRequestVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Customer service shows the entries the login granted; the payment query (5064) shows the policy's payment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustmerServiceActivityTest {

	private final ServerReplies server = new ServerReplies();

	@Before
	public void start() throws Exception {
		server.start();
	}

	@After
	public void stop() {
		server.stop();
		AuthorizationManager.setShowModule(RuntimeEnvironment.getApplication(), "");
	}

	@Test
	public void grantedEntriesOnlyAndThePaymentQueryShowsTheReply() throws Exception {
		AuthorizationManager.setShowModule(RuntimeEnvironment.getApplication(), "07,09");
		CustmerServiceActivity activity = Robolectric.buildActivity(CustmerServiceActivity.class).create().start().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.policy_payment_search).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.insure_state).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.problem_manager).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.callbak_result).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.coupon).getVisibility());

		activity.findViewById(R.id.policy_payment_search).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.policy_payment_search_linear).getVisibility());
		((TextView) activity.findViewById(R.id.policycode_pay)).setText("P000123");
		activity.onClickPolcyPrem(null);
		Intent query = shadowOf(activity).getNextStartedActivity();
		assertEquals(PolicyPaymentSearchActivity.class.getName(), query.getComponent().getClassName());

		PolicyPremResponseVO reply = new PolicyPremResponseVO();
		reply.setCode("200");
		reply.setHolderName("张三");
		reply.setBankAccount("6222001234");
		reply.setFeeStatusName("已缴费");
		server.reply("5064", reply);
		PolicyPaymentSearchActivity payment = Robolectric.buildActivity(PolicyPaymentSearchActivity.class, query).create().start().get();
		server.settle();

		assertEquals("P000123", server.last("5064", MapRequestVO.class).get("policyCode"));
		assertEquals("张三", ((TextView) payment.findViewById(R.id.insured_name)).getText().toString());
		assertEquals("******1234", ((TextView) payment.findViewById(R.id.bank_account)).getText().toString());
		assertEquals(View.GONE, ((LinearLayout) payment.findViewById(R.id.policy_prem_list)).getVisibility());
	}
}
