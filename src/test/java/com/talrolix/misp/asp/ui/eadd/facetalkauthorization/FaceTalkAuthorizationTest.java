/*
 * Checks interview authorisation against ServerReplies, which answers each request code with a
 * reply the test set, counts the requests per code and keeps the last one. settle() lets pending
 * requests and their replies finish before assertions. The first test walks the EAdd grid and
 * shows that the grant tile opens its record list only when the 7125 reply says Y. The second
 * drives the grant form: it must refuse empty fields without sending anything, then send the
 * entered code to 7133 and, after confirming, the code and start date to 7127. The module list is
 * blanked after each test.
 */
package com.talrolix.misp.asp.ui.eadd.facetalkauthorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.pub.vo.entry.auth.InterviewAuthListResponseVO;
import com.talrolix.misp.asp.pub.vo.entry.auth.InterviewAuthRequestVO;
import com.talrolix.misp.asp.pub.vo.entry.auth.InterviewAuthResponseVO;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.ui.eadd.AddmembermanageActivity;
import com.talrolix.misp.asp.ui.eadd.facetalk.EaddFaceTalkActivity;
import com.talrolix.misp.asp.ui.sell.myutil.MyToolNewActivity;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;
import com.talrolix.misp.asp.widget.CommonWebviewActivity;
import com.talrolix.misp.pub.vo.httpservice.MapResponseVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Interview authorisation: the EAdd tab lets only authorisers in (7125); the authoriser check (7133), then the grant (7127). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FaceTalkAuthorizationTest {

	/**
	 * A new instance per test, so reply counts start at zero.
	 */
	private final ServerReplies server = new ServerReplies();

	@Before
	public void start() throws Exception {
		server.start();
	}

	@After
	public void stop() {
		server.stop();
		// Blanked so the next test does not inherit this test's module list.
		AuthorizationManager.setShowModule(RuntimeEnvironment.getApplication(), "");
	}

	@Test
	public void theEAddTabOpensItsModulesAndTheGrantsOnlyForAnAuthoriser() throws Exception {
		// These module codes give four module tiles and the grant tile, hence the count of modules
		// plus one below.
		AuthorizationManager.setShowModule(RuntimeEnvironment.getApplication(), "41,48,49,50,67");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().start().get();
		home.findViewById(R.id.e_add).performClick();
		ShadowLooper.idleMainLooper();
		GridView grid = (GridView) home.findViewById(R.id.e_add_gridview);
		Class<?>[] modules = { AddmembermanageActivity.class, EaddFaceTalkActivity.class, MyToolNewActivity.class,
				CommonWebviewActivity.class };
		assertEquals(modules.length + 1, grid.getAdapter().getCount());
		for (int i = 0; i < modules.length; i++) {
			// Each tile in turn must start its own module's screen.
			grid.getAdapter().getView(i, null, grid).performClick();
			assertEquals(modules[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}

		// 面谈授权 asks 7125 whether this agent may grant.
		InterviewAuthListResponseVO list = new InterviewAuthListResponseVO();
		list.setCode("200");
		list.setIsAuth("N");
		list.setReturnMsg("您没有面谈授权的权限");
		server.reply("7125", list);
		// The grant tile sits after the four module tiles.
		View grants = grid.getAdapter().getView(modules.length, null, grid);
		grants.performClick();
		server.settle();
		assertEquals("您没有面谈授权的权限", ShadowToast.getTextOfLatestToast());
		// With isAuth "N" only the toast appears; no screen is started.
		assertNull(shadowOf(home).getNextStartedActivity());

		list.setIsAuth("Y");
		server.reply("7125", list);
		grants.performClick();
		server.settle();
		// The count of 2 shows each tap asks the server again rather than reusing the first
		// answer.
		assertEquals(2, server.count("7125"));
		assertEquals(AuthorizationRecordActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theGrantChecksTheAuthoriserFirst() throws Exception {
		// The record list offers the grant (its rows load on resume).
		AuthorizationRecordActivity records = Robolectric.buildActivity(AuthorizationRecordActivity.class).create().start().get();
		records.authorization(null);
		Intent next = shadowOf(records).getNextStartedActivity();
		assertEquals(FaceTalkAuthorizationActivity.class.getName(), next.getComponent().getClassName());

		FaceTalkAuthorizationActivity activity = Robolectric.buildActivity(FaceTalkAuthorizationActivity.class, next).create().start().get();
		// With both fields empty the form shows a toast and sends no 7133 request.
		activity.authorization(null);
		assertEquals("请完成红色字体标记的内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.count("7133"));

		MapResponseVO check = new MapResponseVO();
		check.setCode("200");
		check.setMessage("确定授权给王五吗？");
		// Both replies are set before the tap, since the confirm click sends 7127 straight after
		// the check.
		server.reply("7133", check);
		InterviewAuthResponseVO granted = new InterviewAuthResponseVO();
		granted.setCode("200");
		granted.setIsSuccess("Y");
		server.reply("7127", granted);
		((TextView) activity.findViewById(R.id.et_author_code)).setText("8600777");
		((TextView) activity.findViewById(R.id.et_author_starttime)).setText("2018-01-02");
		activity.authorization(null);
		server.settle();
		// The check request carries the code entered in the form.
		assertEquals("8600777", server.last("7133", InterviewAuthRequestVO.class).getAuthorizedCode());

		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(((TextView) confirm.findViewById(R.id.dialog_content)).getText().toString().contains("王五"));
		confirm.findViewById(R.id.dialog_confirm).performClick();
		server.settle();
		InterviewAuthRequestVO grantRequest = server.last("7127", InterviewAuthRequestVO.class);
		assertEquals("8600777", grantRequest.getAuthorizedCode());
		// The grant request carries the same code and the entered start date; after it succeeds
		// the form finishes.
		assertEquals("2018-01-02", grantRequest.getAuthorizeDate());
		assertTrue(activity.isFinishing());
	}
}
