package com.talrolix.misp.asp.ui.internalworker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.HttpHelper;
import com.talrolix.android.net.helper.InternalInfo;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.loading.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The login screen's internal-staff branch against the backend stand-in (stubs/server): the
 * internal user of its users file logs in with 7099 and reaches InternalHomePage; a wrong
 * password keeps the login screen with the server's message (read from the reply's message, not
 * the agent's showMessage).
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
	public void wrongPasswordStaysOnTheLoginScreenWithTheServersMessage() throws Exception {
		LoginActivity login = internalLogin("WRONG_PASSWORD");
		until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}
}
