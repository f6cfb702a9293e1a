/*
 * Logs a student in by hand on LoginActivity, with a referrer record saved in the StubServer store
 * beforehand. It then taps the home's first tile and checks the interview details screen that tile
 * opens. The class keeps its own started helper and token wait instead of using StandIn's, and it
 * stops the server after the test.
 */
package com.talrolix.misp.asp.ui.recruits.facetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.HttpHelper;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.loading.LoginActivity;
import com.talrolix.misp.asp.ui.recruits.RecruitsHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Json;
import stubserver.StubServer;

/**
 * The student's 面谈管理 against the backend stand-in (stubs/server): once a referrer is named, the
 * module opens the interview details with the planned interview in its list.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceTalkDetailsTest {

	@After
	public void stopServer() {
		StubServer.stop();
	}

	private static Intent started(Activity activity) throws InterruptedException {
		// Idles the main looper before each check, so work already queued can start the activity
		// without any sleep. It tries up to 600 times at 10 ms, about six seconds, and then
		// returns null.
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

	@Test
	public void theInterviewPlanOpensWithItsInterviews() throws Exception {
		// The server is started here directly, and the null assigned to HTTP_REQUEST_TEXT_URL
		// follows it, as in StandIn.start.
		StubServer server = StubServer.start();
		HttpHelper.HTTP_REQUEST_TEXT_URL = null;
		// the referrer the student named (7066)
		server.store.save("recruits", "recruitId", Json.of("studentId", 30001L, "recommendCertiCode", "440304199001011233"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Polls up to 300 times, about three seconds, while getAppToken returns an empty string.
		// Unlike StandIn.until it sleeps before idling, and it never fails on timeout.
		for (int i = 0; i < 300 && "".equals(AuthorizationManager.getAppToken(login)); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		// login_checkBox is left as the screen sets it, whereas StandIn.login unchecks it.
		login.findViewById(R.id.rb_student).performClick();
		((EditText) login.findViewById(R.id.login_user_editext)).setText("13800000000");
		((EditText) login.findViewById(R.id.login_password_editext)).setText("Study1234");
		login.findViewById(R.id.goto_home).performClick();
		// The home is built from the intent the login started, so its extras reach the home.
		RecruitsHomeActivity home = Robolectric.buildActivity(RecruitsHomeActivity.class, started(login)).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.e_inour_gridview);

		// With the referrer saved above, tile 0 must start FaceTalkDetailsActivity.
		grid.getAdapter().getView(0, null, grid).performClick();
		Intent next = started(home);
		assertNotNull(next);
		assertEquals(FaceTalkDetailsActivity.class.getName(), next.getComponent().getClassName());
		FaceTalkDetailsActivity details = Robolectric.buildActivity(FaceTalkDetailsActivity.class, next).setup().get();
		ListView interviews = (ListView) details.findViewById(R.id.face_talk_plan_lv);
		// The count is asserted straight after setup with no wait, so the list must already hold
		// its one entry by then.
		assertEquals(1, interviews.getAdapter().getCount());
		View row = interviews.getAdapter().getView(0, null, interviews);
		// The name is shown with two leading spaces. In the single row, linetop shows and
		// linebottom1 is gone.
		assertEquals("  张三", ((TextView) row.findViewById(R.id.face_talk_plan_name)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.linetop).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.linebottom1).getVisibility());
	}
}
