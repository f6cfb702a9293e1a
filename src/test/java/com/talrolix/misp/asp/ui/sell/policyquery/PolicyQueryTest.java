package com.talrolix.misp.asp.ui.sell.policyquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceInfoVO;
import com.talrolix.misp.asp.ui.sell.customers.PolicyDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Policy query (保单查询) from the home's tile against the server stand-in: the form's conditions go to
 * the server (7006), its policies are listed and open their details (7005).
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyQueryTest {

	@After
	public void stop() {
		StubServer.stop();
	}

	@Test
	public void theHoldersPoliciesAreListedAndOneOpensInDetail() throws Exception {
		AgentStandIn agent = AgentStandIn.login();
		Activity form = agent.module("保单查询");
		((EditText) form.findViewById(R.id.et_holdername)).setText("王芳");
		form.findViewById(R.id.btn_query).performClick();
		Activity result = AgentStandIn.next(form);
		ListView list = (ListView) result.findViewById(R.id.policysingle_list);
		AgentStandIn.until(() -> AgentStandIn.rows(list) > 0);
		assertEquals(2, AgentStandIn.rows(list));
		InsuranceInfoVO second = (InsuranceInfoVO) list.getAdapter().getItem(list.getHeaderViewsCount() + 1);
		assertEquals("合众康乐终身重大疾病保险", second.getProductName());
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
		Activity details = AgentStandIn.next(result);

		assertEquals(PolicyDetailsActivity.class, details.getClass());
		String shown = AgentStandIn.shown(details, "被保人信息");
		assertTrue(shown, shown.contains("基本信息|保单号|" + second.getPolicyCode()));
		assertTrue(shown, shown.contains("投保人信息|王芳|证件号码|110105197511203024"));
		assertTrue(shown, shown.contains("合众康乐终身重大疾病保险"));
		assertTrue(shown, shown.contains("96000.00"));
		// eight years in force, this year's premium paid: nine payments
		assertEquals(9, shown.split("缴费日期", -1).length - 1);

		// a new search on the result screen asks by its one condition (a proposal number) only, not by the holder's name too
		String other = "66" + AuthorizationManager.getUserId(agent.home) + "001";
		((EditText) result.findViewById(R.id.et_condition)).setText(other);
		result.findViewById(R.id.custom_right_text).performClick();
		AgentStandIn.until(() -> AgentStandIn.rows(list) == 1);
		assertEquals(other, ((InsuranceInfoVO) list.getAdapter().getItem(list.getHeaderViewsCount())).getSendCode());
	}
}
