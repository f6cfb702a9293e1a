package com.talrolix.misp.asp.ui.sell.policyquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.HttpHelper;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ModuleConfig;
import com.talrolix.misp.asp.pub.vo.claim.ClaimPolicyListResponseVO;
import com.talrolix.misp.asp.pub.vo.insurance.InsuranceInfoVO;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.ui.loading.LoginActivity;
import com.talrolix.misp.asp.ui.sell.claims.ChoicePolicyActivity;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The after-sale modules opened from the agent home against the server stand-in (stubs/server),
 * logged in as its agent: each shows what the stand-in's book of the agent's policies holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleModulesTest {

	private HomeActivity home;

	@After
	public void stopServer() {
		StubServer.stop();
	}

	private static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static Activity open(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps a module of the home's grids, as the agent does, and opens the screen it starts. */
	private Activity module(String name) throws Exception {
		for (int grid : new int[] { R.id.middle_gridview, R.id.after_gridview }) {
			GridView modules = (GridView) home.findViewById(grid);
			ListAdapter adapter = modules.getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				if (name.equals(((ModuleConfig) adapter.getItem(i)).moduleName)) {
					adapter.getView(i, null, modules).performClick();
					return open(shadowOf(home).getNextStartedActivity());
				}
			}
		}
		throw new AssertionError("module not shown: " + name);
	}

	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void eachModuleOpensFromTheHomeAndShowsTheStandInsBook() throws Exception {
		StubServer.start();
		HttpHelper.HTTP_REQUEST_TEXT_URL = null;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		until(() -> !"".equals(AuthorizationManager.getAppToken(login)));
		((EditText) login.findViewById(R.id.login_user_editext)).setText("0000000000000");
		((EditText) login.findViewById(R.id.login_password_editext)).setText("TEST_PASSWORD");
		login.findViewById(R.id.goto_home).performClick();
		until(() -> shadowOf(login).peekNextStartedActivity() != null);
		home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

		// 保单查询: with no condition, every policy of the agent (7006)
		Activity query = module("保单查询");
		query.findViewById(R.id.btn_query).performClick();
		Activity result = open(shadowOf(query).getNextStartedActivity());
		ListView policies = (ListView) result.findViewById(R.id.policysingle_list);
		until(() -> rows(policies) > 0);
		assertEquals(4, rows(policies));
		assertEquals("88" + AuthorizationManager.getUserId(home) + "001",
				((InsuranceInfoVO) policies.getAdapter().getItem(policies.getHeaderViewsCount())).getPolicyCode());

		// 续期管理: the premiums still to pay this year (6043)
		Activity renewal = module("续期管理");
		ListView pending = (ListView) renewal.findViewById(R.id.lv_generation);
		until(() -> rows(pending) > 0);
		assertEquals(2, rows(pending));

		// 递归单管理: the policies handed over from a departed agent (7118)
		Activity recursion = module("递归单管理");
		ListView handedOver = (ListView) recursion.findViewById(R.id.lv_recursion);
		until(() -> rows(handedOver) > 0);
		assertEquals(2, rows(handedOver));

		// 问题件: the counts by kind (7093): the book's one preservation item
		Activity problems = module("问题件");
		TextView preservationItems = (TextView) problems.findViewById(R.id.policyproblem_number);
		until(() -> "1".equals(preservationItems.getText().toString()));
		assertEquals("1", preservationItems.getText().toString());
		assertEquals("0", ((TextView) problems.findViewById(R.id.newproblem_number)).getText().toString());

		// 保全: the server allows the agent (6053), so an item opens its web form
		Activity preservation = module("保全");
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
		TextView certType = (TextView) claim.findViewById(R.id.certtype);
		certType.setText("身份证");
		certType.setTag("1");
		((EditText) claim.findViewById(R.id.claimcertnum)).setText("110105198003152018");
		((android.widget.RadioButton) claim.findViewById(R.id.workstimeleft)).setChecked(true);
		((TextView) claim.findViewById(R.id.dangerday)).setText("2024-05-01");
		TextView state = (TextView) claim.findViewById(R.id.dangertype);
		state.setText("痊愈");
		state.setTag("0");
		claim.findViewById(R.id.bt_singlebutton).performClick();
		until(() -> shadowOf(claim).peekNextStartedActivity() != null);
		Intent choice = shadowOf(claim).getNextStartedActivity();
		assertEquals(ChoicePolicyActivity.class.getName(), choice.getComponent().getClassName());
		ClaimPolicyListResponseVO offered = (ClaimPolicyListResponseVO) choice.getSerializableExtra("claimPolicyListResponseVO");
		assertEquals(1, offered.getClaimPolicyList().size());
		assertTrue(offered.isCanClaim());
		assertEquals(View.VISIBLE, claim.findViewById(R.id.slclaim_view).getVisibility());
	}
}
