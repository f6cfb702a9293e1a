package com.talrolix.misp.asp.ui.eadd;

import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.until;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.constants.ModuleConfig;
import com.talrolix.misp.asp.ui.HomeActivity;
import com.talrolix.misp.asp.ui.eadd.facetalk.AlreadyFaceTalkFragment;
import com.talrolix.misp.asp.ui.eadd.facetalk.EaddFaceTalkActivity;
import com.talrolix.misp.asp.ui.eadd.facetalk.EaddFaceTalkDetailsActivity;
import com.talrolix.misp.asp.ui.eadd.facetalk.WaitFaceTalkFragment;
import com.talrolix.misp.asp.ui.eadd.facetalkauthorization.AuthorizationRecordActivity;
import com.talrolix.misp.asp.ui.eadd.facetalkauthorization.FaceTalkAuthorizationActivity;
import com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn;
import com.talrolix.misp.asp.widget.qrscan.CommonQrScanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The EAdd tab's jobs against the server stand-in (stubs/server), logged in as its agent: the
 * interviews waiting, one scanned and passed, then listed as held; an interview authorisation
 * granted and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class EAddJobsTest {

	private HomeActivity home;

	@Before
	public void login() throws Exception {
		home = AgentStandIn.login().home;
		home.findViewById(R.id.e_add).performClick();
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	/** Taps a tile of the EAdd grid and opens the screen it starts. */
	private <T extends Activity> T tile(String name, Class<T> type) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) home.findViewById(R.id.e_add_gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (name.equals(((ModuleConfig) grid.getAdapter().getItem(i)).moduleName)) {
				grid.getAdapter().getView(i, null, grid).performClick();
				until(() -> shadowOf(home).peekNextStartedActivity() != null);
				return open(shadowOf(home).getNextStartedActivity(), type);
			}
		}
		throw new AssertionError("no tile " + name);
	}

	private static <T extends Activity> T open(Intent intent, Class<T> type) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
		for (Fragment f : activity.getFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The scanner started from the screen hands back a code. */
	private static void scan(Activity activity, String code) throws Exception {
		until(() -> {
			ShadowActivity.IntentForResult next = shadowOf(activity).peekNextStartedActivityForResult();
			if (next != null && !CommonQrScanActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
				shadowOf(activity).getNextStartedActivityForResult();
			}
			return next != null && CommonQrScanActivity.class.getName().equals(next.intent.getComponent().getClassName());
		});
		Intent scanner = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(scanner, 607, new Intent().putExtra("SCAN_RESULT", code));
	}

	private static String dialogText() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TextView content = dialog == null ? null : (TextView) dialog.findViewById(R.id.dialog_content);
		return content == null ? "" : content.getText().toString();
	}

	@Test
	public void interviewsWaitingAreScannedHeldAndListed() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		EaddFaceTalkActivity talks = tile("面谈管理", EaddFaceTalkActivity.class);
		ListView waiting = (ListView) fragment(talks, WaitFaceTalkFragment.class).getView().findViewById(R.id.wait_face_talk_list);
		until(() -> rows(waiting) == 2);
		assertEquals(2, rows(waiting));

		// A code of no student waiting for this agent
		talks.findViewById(R.id.richscan).performClick();
		scan(talks, "110101190001010000");
		until(() -> dialogText().contains("没有待您面谈"));
		assertEquals("该学员没有待您面谈的记录", dialogText());

		talks.findViewById(R.id.richscan).performClick();
		scan(talks, "110101199503071227");
		// the screens started are kept in order: the scanner's come first
		until(() -> {
			Intent next = shadowOf(talks).peekNextStartedActivity();
			if (next != null && CommonQrScanActivity.class.getName().equals(next.getComponent().getClassName())) {
				shadowOf(talks).getNextStartedActivity();
			}
			return next != null && !CommonQrScanActivity.class.getName().equals(next.getComponent().getClassName());
		});
		EaddFaceTalkDetailsActivity details = open(shadowOf(talks).getNextStartedActivity(), EaddFaceTalkDetailsActivity.class);
		details.findViewById(R.id.face_talk_pass).performClick();
		details.findViewById(R.id.next_step).performClick();
		until(() -> dialogText().contains("提交成功"));
		assertEquals("面谈结果提交成功", dialogText());

		EaddFaceTalkActivity again = tile("面谈管理", EaddFaceTalkActivity.class);
		ListView left = (ListView) fragment(again, WaitFaceTalkFragment.class).getView().findViewById(R.id.wait_face_talk_list);
		until(() -> rows(left) == 1);
		assertEquals(1, rows(left));
		again.findViewById(R.id.already_face_talk).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView held = (ListView) fragment(again, AlreadyFaceTalkFragment.class).getView().findViewById(R.id.wait_face_talk_list);
		until(() -> rows(held) == 1);
		assertEquals(1, rows(held));
	}

	@Test
	public void anInterviewAuthorisationIsGrantedAndListed() throws Exception {
		AuthorizationRecordActivity records = tile("面谈授权", AuthorizationRecordActivity.class);
		View grant = records.findViewById(R.id.bt_authorization);
		until(() -> grant.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, grant.getVisibility());
		grant.performClick();
		FaceTalkAuthorizationActivity form = open(shadowOf(records).getNextStartedActivity(), FaceTalkAuthorizationActivity.class);

		// A code of nobody known
		((EditText) form.findViewById(R.id.et_author_code)).setText("8600000");
		((TextView) form.findViewById(R.id.et_author_starttime)).setText("2026-12-20");
		form.authorization(null);
		until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("不存在"));
		assertEquals("被授权人不存在，请核对工号", ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.et_author_code)).setText("8600777");
		form.authorization(null);
		until(() -> dialogText().contains("王五"));
		assertEquals("确定授权给王五吗？", dialogText());
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_confirm).performClick();
		until(form::isFinishing);
		assertTrue(form.isFinishing());

		AuthorizationRecordActivity listed = tile("面谈授权", AuthorizationRecordActivity.class);
		ListView list = (ListView) listed.findViewById(R.id.authorization_list);
		until(() -> rows(list) == 1);
		assertEquals(1, rows(list));
	}
}
