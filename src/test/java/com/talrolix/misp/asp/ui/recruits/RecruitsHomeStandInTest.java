package com.talrolix.misp.asp.ui.recruits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.HttpHelper;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.loading.LoginActivity;
import com.talrolix.misp.asp.ui.recruits.applyjoin.ApplyjoinActivity;
import com.talrolix.misp.asp.ui.recruits.datainput.DataInputActivity;
import com.talrolix.misp.asp.ui.recruits.facetalk.FaceTalkSetRefererActivity;
import com.talrolix.misp.asp.ui.recruits.paydeposit.PayDepositInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The student home against the backend stand-in (stubs/server): the student of its users file logs
 * in, and each module that asks the server first opens its screen with what the stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
public class RecruitsHomeStandInTest {

	@Before
	public void startServer() throws Exception {
		StubServer.start();
		HttpHelper.HTTP_REQUEST_TEXT_URL = null;
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	private static Intent started(Activity activity) throws InterruptedException {
		for (int i = 0; i < 600; i++) {
			ShadowLooper.idleMainLooper();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(10);
		}
		return null;
	}

	private static List<String> texts(View view, List<String> texts) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), texts);
		}
		return texts;
	}

	@Test
	public void eachModuleOpensWithWhatTheStandInReturns() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		for (int i = 0; i < 300 && "".equals(AuthorizationManager.getAppToken(login)); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		login.findViewById(R.id.rb_student).performClick();
		((EditText) login.findViewById(R.id.login_user_editext)).setText("13800000000");
		((EditText) login.findViewById(R.id.login_password_editext)).setText("Study1234");
		login.findViewById(R.id.goto_home).performClick();
		Intent next = started(login);
		assertNotNull(next);
		assertEquals(RecruitsHomeActivity.class.getName(), next.getComponent().getClassName());
		RecruitsHomeActivity home = Robolectric.buildActivity(RecruitsHomeActivity.class, next).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.e_inour_gridview);

		// 面谈管理 (7056): no referrer named yet, so the student names one first
		grid.getAdapter().getView(0, null, grid).performClick();
		next = started(home);
		assertEquals(FaceTalkSetRefererActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("0", next.getStringExtra("flag"));

		// 资料录入 (7078): the basic information page, with the student's name
		grid.getAdapter().getView(2, null, grid).performClick();
		next = started(home);
		assertEquals(DataInputActivity.class.getName(), next.getComponent().getClassName());

		// 押金缴费 (7062): the deposit in the student's name
		grid.getAdapter().getView(3, null, grid).performClick();
		next = started(home);
		assertEquals(PayDepositInfoActivity.class.getName(), next.getComponent().getClassName());
		List<String> shown = texts(Robolectric.buildActivity(PayDepositInfoActivity.class, next).setup().get()
				.getWindow().getDecorView(), new ArrayList<String>());
		assertTrue(shown.toString(), shown.contains("王五") && shown.contains("500.00"));

		// 入司申请 (7074): not applied yet, so the application page with its four steps
		grid.getAdapter().getView(4, null, grid).performClick();
		next = started(home);
		assertEquals(ApplyjoinActivity.class.getName(), next.getComponent().getClassName());
	}
}
