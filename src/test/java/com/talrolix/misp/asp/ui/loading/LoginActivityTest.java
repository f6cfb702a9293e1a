/*
 * Drives the real login screen under Robolectric against StubServer, which is started before each
 * test and stopped once after the class. loginScreen builds a LoginActivity, waits until it has
 * stored an app token, then fills the user and password fields. The click on goto_home sends the
 * login, and each test polls with until for a started activity or a toast. On success the started
 * intent is followed into HomeActivity to check which module tiles its view tree shows; on failure
 * the test checks that the screen stays open.
 */
package com.talrolix.misp.asp.ui.loading;

import static com.talrolix.misp.asp.ui.sell.customers.AgentHomeModulesTest.texts;
import static com.talrolix.misp.asp.ui.sell.policyquery.AgentStandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.HttpHelper;
import com.talrolix.misp.asp.R;
import com.talrolix.misp.asp.ui.HomeActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/**
 * The login screen against the backend stand-in (stubs/server): an agent of its users file
 * reaches the home screen with the modules its login grants; a wrong password keeps the login
 * screen with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void startServer() throws Exception {
		// Starts the server before every test, while stopServer runs only once after the whole
		// class.
		StubServer.start();
		// Resets the static HttpHelper.HTTP_REQUEST_TEXT_URL, which otherwise keeps its value
		// between tests in the same JVM; LoginRequestTest does the same reset.
		HttpHelper.HTTP_REQUEST_TEXT_URL = null;
	}

	@AfterClass
	public static void stopServer() {
		StubServer.stop();
	}

	/** A login screen, authorised (service 0000), showing the agent's user name and the given password. */
	private LoginActivity loginScreen(String password) throws Exception {
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		// The screen requests its app token itself during setup, so the credentials are entered
		// only once getAppToken no longer returns the empty string.
		until(() -> !"".equals(AuthorizationManager.getAppToken(controller.get())));
		LoginActivity activity = controller.get();
		((EditText) activity.findViewById(R.id.login_user_editext)).setText("0000000000000");
		((EditText) activity.findViewById(R.id.login_password_editext)).setText(password);
		return activity;
	}

	@Test
	public void agentLoginReachesHomeWithTheGrantedModules() throws Exception {
		LoginActivity login = loginScreen("TEST_PASSWORD");

		login.findViewById(R.id.goto_home).performClick();
		// peek leaves the intent queued, so getNextStartedActivity just below can still take it;
		// polling with getNext would consume it.
		until(() -> shadowOf(login).peekNextStartedActivity() != null);

		Intent next = shadowOf(login).getNextStartedActivity();
		assertNotNull("the login did not leave the login screen", next);
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		// isFinishing shows that the login screen closed itself after starting home; checkModule
		// then reads the module list saved from the reply, which grants 01 but not 32.
		assertTrue(login.isFinishing());
		assertTrue(AuthorizationManager.checkModule(login, "01"));
		assertFalse(AuthorizationManager.checkModule(login, "32"));

		// Builds home from the very intent the login started, so whatever extras it carries reach
		// HomeActivity.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		// Home may fill its tiles after setup, so the test waits for one granted tile's text
		// before reading the whole list.
		until(() -> texts(home.getWindow().getDecorView()).contains("我的客户"));
		List<String> shown = texts(home.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("我的客户")); // module 01, granted
		assertTrue(shown.toString(), shown.contains("掌上投保")); // module 26, granted
		assertFalse(shown.toString(), shown.contains("订金")); // module 32, not granted
		assertFalse(shown.toString(), shown.contains("微爱")); // module 24, not granted
	}

	@Test
	public void wrongPasswordStaysOnTheLoginScreenWithTheServersMessage() throws Exception {
		LoginActivity login = loginScreen("WRONG_PASSWORD");

		login.findViewById(R.id.goto_home).performClick();
		// The refusal is shown as a toast carrying the server's message, so the wait ends when
		// that exact text appears.
		until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// No started activity and no finishing together show that the login screen stays in front.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}
}
