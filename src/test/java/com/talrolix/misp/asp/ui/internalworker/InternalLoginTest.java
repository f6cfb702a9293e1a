package com.talrolix.misp.asp.ui.internalworker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.HttpHelper;
import com.talrolix.android.net.helper.InternalInfo;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.internalworker.trainning.InternalClassesActivity;
import com.talrolix.misp.asp.ui.internalworker.trainning.InternalClassesDetailActivity;
import com.talrolix.misp.asp.ui.internalworker.trainning.StudentTrainningInfo;
import com.talrolix.misp.asp.ui.loading.LoginActivity;
import com.talrolix.misp.asp.widget.suixinbo.LiveListActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.Json;
import stubserver.StubServer;

/**
 * The login screen's internal-staff branch against the backend stand-in (stubs/server): the
 * internal user of its users file logs in with 7099 and reaches InternalHomePage; a wrong
 * password keeps the login screen with the server's message (read from the reply's message, not
 * the agent's showMessage). The staff member opens live (its live sign-in, 7100) and a class's
 * attendance (7145, 7146).
 */
@RunWith(RobolectricTestRunner.class)
public class InternalLoginTest {

	@Before
	public void startServer() throws Exception {
		StubServer.start();
		HttpHelper.HTTP_REQUEST_TEXT_URL = null;
	}

	@AfterClass
	public static void stopServer() {
		StubServer.stop();
	}

	private static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** An authorised login screen with internal staff chosen and the given name and password typed in. */
	private LoginActivity internalLogin(String password) throws Exception {
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		until(() -> !"".equals(AuthorizationManager.getAppToken(controller.get())));
		LoginActivity login = controller.get();
		login.findViewById(R.id.rb_internal).performClick();
		assertEquals("请输入e合众内勤帐号", ((EditText) login.findViewById(R.id.login_user_editext)).getHint().toString());
		((EditText) login.findViewById(R.id.login_user_editext)).setText("neiqin01");
		((EditText) login.findViewById(R.id.login_password_editext)).setText(password);
		login.findViewById(R.id.goto_home).performClick();
		return login;
	}

	@Test
	public void internalStaffLoginReachesTheInternalHome() throws Exception {
		LoginActivity login = internalLogin("Neiqin1234");
		until(() -> shadowOf(login).peekNextStartedActivity() != null);

		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(InternalHomePage.class.getName(), next.getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals("neiqin01", InternalInfo.getUserName(login));
		assertEquals("02", AuthorizationManager.getLoginChecked(login));

		InternalHomePage home = Robolectric.buildActivity(InternalHomePage.class, next).setup().get();
		assertEquals("李四", ((TextView) home.findViewById(R.id.user_name)).getText().toString());
		assertEquals(32, InternalHomePage.token.length());
	}

	@Test
	public void internalStaffOpensLiveAndAClasssAttendance() throws Exception {
		// an agent's check-in to class 4, as the stand-in keeps it (7120)
		StubServer.get().store.save("attendance", "attendanceId", Json.of("classId", "4", "certiCode", "0000000000000",
				"studentType", "2", "userId", 10001L, "agentCode", "0000000000000", "name", "张三", "day", "2026-12-01",
				"time", "2026-12-01 09:00:00"));
		LoginActivity login = internalLogin("Neiqin1234");
		until(() -> shadowOf(login).peekNextStartedActivity() != null);
		InternalHomePage home = Robolectric.buildActivity(InternalHomePage.class, shadowOf(login).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.internal_gridview);

		// 直播: the live sign-in of internal staff (7100) lets the live SDK in
		grid.getAdapter().getView(0, null, grid).performClick();
		until(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(LiveListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// 培训 → the running class → 考勤明细: the agent who checked in, with the times
		grid.getAdapter().getView(2, null, grid).performClick();
		InternalClassesActivity classes = Robolectric.buildActivity(InternalClassesActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		ListView classList = (ListView) classes.findViewById(R.id.live_list);
		until(() -> classList.getAdapter().getCount() == 2);
		shadowOf(classList).performItemClick(0);
		InternalClassesDetailActivity detail = Robolectric.buildActivity(InternalClassesDetailActivity.class,
				shadowOf(classes).getNextStartedActivity()).setup().get();
		ListView people = (ListView) detail.findViewById(R.id.list);
		until(() -> people.getAdapter().getCount() - people.getFooterViewsCount() == 1);
		assertEquals(1, people.getAdapter().getCount() - people.getFooterViewsCount());
		shadowOf(people).performItemClick(0);
		StudentTrainningInfo person = Robolectric.buildActivity(StudentTrainningInfo.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		ListView times = (ListView) person.findViewById(R.id.list);
		until(() -> times.getAdapter().getCount() == 1);
		assertEquals(1, times.getAdapter().getCount());
		assertEquals("张三", ((TextView) person.findViewById(R.id.inc_name).findViewById(R.id.value)).getText().toString());
	}

	@Test
	public void wrongPasswordStaysOnTheLoginScreenWithTheServersMessage() throws Exception {
		LoginActivity login = internalLogin("WRONG_PASSWORD");
		until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}
}
