/*
 * Logs in through AgentStandIn and opens six after-sale modules by their home-grid labels, one
 * after another. Each module's list or count is waited on with until, because the server's reply
 * arrives after the screen opens. The test then checks it against what the server's book holds for
 * the logged-in agent. Every module call takes the intent its own tap started, so the modules must
 * be opened one at a time in this order.
 */
package com.talrolix.misp.asp.ui.sell.policyquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.open;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.rows;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.claim.ClaimPolicyListResponseVO;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceInfoVO;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.ui.sell.claims.ChoicePolicyActivity;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The after-sale modules opened from the agent home against the server stand-in (stubs/server),
 * logged in as its agent: each shows what the stand-in's book of the agent's policies holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleModulesTest {

	/**
	 * Set by the test's login; module() needs its home screen.
	 */
	private AgentStandIn agent;

	@After
	public void stopServer() {
		StubServer.stop();
	}

	private Activity module(String name) throws Exception {
		return agent.module(name);
	}

	@Test
	public void eachModuleOpensFromTheHomeAndShowsTheStandInsBook() throws Exception {
		agent = AgentStandIn.login();
		HomeActivity home = agent.home;
		// 保单查询: with no condition, every policy of the agent (7006)
		Activity query = module("保单查询");
		query.findViewById(R.id.btn_query).performClick();
		Activity result = open(shadowOf(query).getNextStartedActivity());
		ListView policies = (ListView) result.findViewById(R.id.policysingle_list);
		until(() -> rows(policies) > 0);
		// The first row sits after any header views; its policy code is built from 88, the agent's
		// user id and 001.
		assertEquals(4, rows(policies));
		assertEquals("88" + AuthorizationManager.getUserId(home) + "001",
				((InsuranceInfoVO) policies.getAdapter().getItem(policies.getHeaderViewsCount())).getPolicyCode());

		// 续期管理: the premiums still to pay this year (6043)
		Activity renewal = module("续期管理");
		ListView pending = (ListView) renewal.findViewById(R.id.lv_generation);
		until(() -> rows(pending) > 0);
		// Two premiums are still due.
		assertEquals(2, rows(pending));

		// 递归单管理: the policies handed over from a departed agent (7118)
		Activity recursion = module("递归单管理");
		ListView handedOver = (ListView) recursion.findViewById(R.id.lv_recursion);
		until(() -> rows(handedOver) > 0);
		// Two policies are handed over.
		assertEquals(2, rows(handedOver));

		// 问题件: the counts by kind (7093): the book's two preservation items and four new-contract items
		Activity problems = module("问题件");
		TextView preservationItems = (TextView) problems.findViewById(R.id.policyproblem_number);
		// The counts fill in after the screen opens, so the wait watches the preservation count
		// before either count is read.
		until(() -> "2".equals(preservationItems.getText().toString()));
		assertEquals("2", preservationItems.getText().toString());
		assertEquals("4", ((TextView) problems.findViewById(R.id.newproblem_number)).getText().toString());

		// 保全: the server allows the agent (6053), so an item opens its web form
		Activity preservation = module("保全");
		// The tap is repeated inside the wait, because the item opens nothing until the 6053 reply
		// allows the agent; a single early tap would be lost.
		until(() -> {
			preservation.findViewById(R.id.tv_loan).performClick();
			return shadowOf(preservation).peekNextStartedActivity() != null;
		});
		Intent form = shadowOf(preservation).getNextStartedActivity();
		assertNotNull("the preservation item opened nothing", form);
		assertEquals(CommonWebviewActivity.class.getName(), form.getComponent().getClassName());

		// 理赔: the accident person's policies are offered (7024)
		Activity claim = module("理赔");
		((EditText) claim.findViewById(R.id.claimsname)).setText("李明");
		// The picker fields get both the shown text and a tag holding the code, matching what a
		// pick in the drop-down sets.
		TextView certType = (TextView) claim.findViewById(R.id.certtype);
		certType.setText("身份证");
		certType.setTag("1");
		((EditText) claim.findViewById(R.id.claimcertnum)).setText("110105198003152018");
		((android.widget.RadioButton) claim.findViewById(R.id.workstimeleft)).setChecked(true);
		((TextView) claim.findViewById(R.id.dangerday)).setText("2024-05-01");
		TextView state = (TextView) claim.findViewById(R.id.dangertype);
		state.setText("痊愈");
		state.setTag("0");
		// Submitting waits for the started screen, because the policy list (7024) has to come back
		// first.
		claim.findViewById(R.id.bt_singlebutton).performClick();
		until(() -> shadowOf(claim).peekNextStartedActivity() != null);
		Intent choice = shadowOf(claim).getNextStartedActivity();
		assertEquals(ChoicePolicyActivity.class.getName(), choice.getComponent().getClassName());
		// The offered policies travel in the intent as a serializable extra; one policy is offered
		// and claims are allowed.
		ClaimPolicyListResponseVO offered = (ClaimPolicyListResponseVO) choice.getSerializableExtra("claimPolicyListResponseVO");
		assertEquals(1, offered.getClaimPolicyList().size());
		assertTrue(offered.isCanClaim());
		// The claim form's section is shown once the policies are offered.
		assertEquals(View.VISIBLE, claim.findViewById(R.id.slclaim_view).getVisibility());
	}
}
