package com.talrolix.misp.asp.ui.service;

import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.next;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.shown;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Customer service (服务) shows the entries the login granted; from the home's tile against the
 * server stand-in, its payment query (5064), underwriting progress (5059), failed transfers
 * (5071) and return visits (5062) show the policies of the stand-in's book.
 */
@RunWith(RobolectricTestRunner.class)
public class CustmerServiceActivityTest {

	@After
	public void stop() {
		StubServer.stop();
		AuthorizationManager.setShowModule(RuntimeEnvironment.getApplication(), "");
	}

	@Test
	public void grantedEntriesOnly() {
		AuthorizationManager.setShowModule(RuntimeEnvironment.getApplication(), "07,09");
		CustmerServiceActivity activity = Robolectric.buildActivity(CustmerServiceActivity.class).create().start().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.policy_payment_search).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.insure_state).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.problem_manager).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.callbak_result).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.coupon).getVisibility());
	}

	@Test
	public void aPolicysPaymentsAndItsProposalsProgressAreShown() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		String id = String.valueOf(AuthorizationManager.getUserId(agent.home));
		CustmerServiceActivity service = (CustmerServiceActivity) agent.module("服务");

		service.findViewById(R.id.policy_payment_search).performClick();
		((EditText) service.findViewById(R.id.policycode_pay)).setText("88" + id + "009");
		service.onClickPolcyPrem(null);
		next(service);
		until(() -> "未查询到该保单".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("未查询到该保单", ShadowToast.getTextOfLatestToast());

		((EditText) service.findViewById(R.id.policycode_pay)).setText("88" + id + "001");
		service.onClickPolcyPrem(null);
		Activity payment = next(service);
		TextView holder = (TextView) payment.findViewById(R.id.insured_name);
		until(() -> "李明".equals(holder.getText().toString()));
		assertEquals("李明", holder.getText().toString());
		assertEquals("******1000", ((TextView) payment.findViewById(R.id.bank_account)).getText().toString());
		assertEquals(View.VISIBLE, ((LinearLayout) payment.findViewById(R.id.policy_prem_list)).getVisibility());

		((EditText) service.findViewById(R.id.accept_policycode_edit)).setText("66" + id + "002");
		service.clickAccept(null);
		Activity progress = next(service);
		TextView state = (TextView) progress.findViewById(R.id.state_name_detail);
		until(() -> state.getText().length() > 0);
		assertEquals("已承保", state.getText().toString());
		assertEquals("王芳", ((TextView) progress.findViewById(R.id.detail_holder_name)).getText().toString());
		assertTrue(shown(progress, "合众福满堂年金保险").contains("合众福满堂年金保险"));

		// 传输失败: the premiums still to pay whose transfer failed
		service.onClickProblem(null);
		Activity failed = next(service);
		String transfers = shown(failed, "陈刚");
		assertTrue(transfers, transfers.contains("王芳") && transfers.contains("￥12000.0"));

		// 回访: the visits of the agent's proposals
		service.findViewById(R.id.app_callback_search).performClick();
		String visits = shown(next(service), "投保人：陈刚");
		assertTrue(visits, visits.contains("66" + id + "001|投保人：李明"));
	}
}
