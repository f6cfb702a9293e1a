/*
 * Sends the agent login (service 5001) the way the login screen does, through HttpRequest and
 * HttpHelper.request, and receives the answer on a Handler on the main looper. Before each test,
 * authorise starts StubServer, blanks the stored app token and runs autoAuth, pumping the main
 * looper until a new token is stored. login then builds the request, clears reply and pumps the
 * looper until handleMessage has set it. The tests check the response VO for a good and a wrong
 * password, and that the returned user token logs in again.
 */
package com.talrolix.misp.asp.ui.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.HttpHelper;
import com.talrolix.android.net.request.HttpRequest;
import com.talrolix.misp.asp.pub.vo.agent.AgentLoginRequestVO;
import com.talrolix.misp.asp.pub.vo.agent.AgentLoginResponseVO;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The agent login as the login screen sends it (service 5001 through HttpRequest/HttpTextTask, to
 * the dev_host of appConfig.properties), answered by the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginRequestTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Written by the handler on the main looper and polled by the wait loops; null means no answer
	 * yet, and login resets it before each request.
	 */
	private Object reply;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Uses the message object when there is one, otherwise the boxed what code, so an
			// answer without an object still ends the wait.
			reply = msg.obj != null ? msg.obj : msg.what;
		}
	};

	@Before
	public void authorise() throws Exception {
		StubServer.start();
		HttpHelper.HTTP_REQUEST_TEXT_URL = null;
		// what the login screen does first: ask for an app token and its key (service 0000)
		AuthorizationManager.saveAppTokenAndDesKey(context, "", "");
		// autoAuth runs only after the token and key are blanked, so the loop below can tell when
		// a new token arrives.
		AuthorizationManager.autoAuth(context, false);
		// Up to 300 rounds of 10 ms, about 3 s; each round idles the main looper so callbacks
		// posted by the request can run.
		for (int i = 0; i < 300 && "".equals(AuthorizationManager.getAppToken(context)); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails in setup when no token arrived, rather than inside a test.
		assertFalse("no app token", "".equals(AuthorizationManager.getAppToken(context)));
	}

	@AfterClass
	public static void stopServer() {
		StubServer.stop();
	}

	private Object login(String userName, String password) throws Exception {
		AgentLoginRequestVO vo = new AgentLoginRequestVO();
		vo.setUserName(userName);
		vo.setPassword(password);
		HttpRequest request = HttpRequest.get();
		request.setHeader(context, "5001", 1);
		request.setBody(context, vo, true, false);
		// Cleared so that an answer left from an earlier login cannot end this wait.
		reply = null;
		HttpHelper.request(request, handler, context);
		// Up to 500 rounds of 10 ms, about 5 s, idling the main looper each time so the handler
		// gets the posted message.
		for (int i = 0; i < 500 && reply == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull("no reply", reply);
		return reply;
	}

	@Test
	public void agentLoginIsAnsweredWithTheLoginVO() throws Exception {
		Object reply = login("0000000000000", "TEST_PASSWORD");

		assertTrue(String.valueOf(reply), reply instanceof AgentLoginResponseVO);
		AgentLoginResponseVO vo = (AgentLoginResponseVO) reply;
		assertEquals("200", vo.getCode());
		assertEquals("5001", vo.getServerCode());
		assertEquals(10001L, vo.getAgentVO().getAgentId());
		assertFalse(vo.getAgentVO().getUserToken().isEmpty());
		assertTrue(vo.getShowModule().contains("01"));
		assertFalse(vo.getShowModule().contains("32"));
		// the token handed out logs in again in place of the password (the screen's auto-login)
		Object again = login("0000000000000", vo.getAgentVO().getUserToken());
		assertEquals("200", ((AgentLoginResponseVO) again).getCode());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		Object reply = login("0000000000000", "WRONG_PASSWORD");

		// A reply that came only as an Integer what code would fail the test here with a
		// ClassCastException.
		AgentLoginResponseVO vo = (AgentLoginResponseVO) reply;
		assertEquals("201", vo.getCode());
		assertEquals("用户名或密码错误", vo.getShowMessage());
		assertEquals(null, vo.getAgentVO());
	}
}
