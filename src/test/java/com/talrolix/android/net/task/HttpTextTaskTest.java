/*
 * Tests HttpTextTask. Each test builds a request through HttpRequest, runs the task on the test
 * thread with wrapperTask(url).run(), and checks the single Message it posts to a main-looper
 * handler. A local server records the request text and answers with replyText and replyStatus,
 * which each test sets before sending. The tests expect these codes: 0 with the VO in obj on
 * success, 10001 for an error reply, 10002 for a login-again reply, 10003 when no VO can be built,
 * and 10000 for HTTP or connection failure.
 */
package com.talrolix.android.net.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;


import com.sun.net.httpserver.HttpServer;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.request.HttpRequest;
import com.talrolix.android.util.java.ZipUtil;
import com.talrolix.android.util.secret.DES3D;
import com.talrolix.misp.business.vo.appManager.CheckVersionRequestVO;
import com.talrolix.misp.business.vo.appManager.CheckVersionResponseVO;
import com.talrolix.misp.pub.util.JacksonUtils;
import com.talrolix.misp.pub.web.cst.Code;
import com.talrolix.misp.pub.web.request.StandardRequestDTO;
import com.talrolix.misp.pub.web.response.ErrorResponseDTO;
import com.talrolix.misp.pub.web.response.StandardResponseDTO;
import com.talrolix.misp.pub.web.response.SuccessResponseDTO;
import com.talrolix.misp.pub.web.response.UnauthorizedResponseDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** How HttpTextTask turns the reply header code into handler messages, against a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpTextTaskTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final List<Message> received = new ArrayList<Message>();
	/**
	 * The handler stores a copy of each message because the looper recycles the original after
	 * dispatch, which would wipe what and obj.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Message copy = new Message();
			copy.copyFrom(msg);
			received.add(copy);
		}
	};
	private HttpServer server;
	private String url;
	/**
	 * These fields are written and read across the server's handler thread and the test thread,
	 * hence volatile.
	 */
	private volatile String requestText;
	private volatile String replyText;
	private volatile int replyStatus = 200;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Reads the request body to the end before replying, so requestText holds the client's
		// whole request.
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) >= 0) {
				body.write(buffer, 0, n);
			}
			requestText = body.toString("UTF-8");
			// replyText must be set before any send, or the handler fails here with a null
			// reference.
			byte[] reply = replyText.getBytes("UTF-8");
			exchange.sendResponseHeaders(replyStatus, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/request?digest=x";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * Asserts that each send produces exactly one message, so a test that sends twice clears
	 * received in between.
	 */
	private Message send(String sendUrl) {
		CheckVersionRequestVO requestVO = new CheckVersionRequestVO();
		requestVO.setCurrentVersion(37);
		HttpRequest request = HttpRequest.get();
		request.setHeader(context, "9999", 37);
		request.setBody(context, requestVO, false, false);
		// run() works on the test thread, so the message is already posted when the main looper is
		// idled to deliver it.
		new HttpTextTask(request, handler, context).wrapperTask(sendUrl).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, received.size());
		return received.get(0);
	}

	/**
	 * Builds a success reply whose result is sealed the way the client seals requests (JSON,
	 * compressed, encrypted with the default key); the class name tells the client which VO to
	 * build.
	 */
	private static String sealedReply(String responseVOClass, Object vo) throws Exception {
		SuccessResponseDTO reply = SuccessResponseDTO.get(responseVOClass, "ok");
		reply.getHeader().setServiceCode("9999");
		reply.getBody().setResult(DES3D.encrypt(ZipUtil.compress(JacksonUtils.toJson(vo)), AuthorizationManager.defaultKey));
		return JacksonUtils.toJson(reply);
	}

	@Test
	public void okReplyIsDecryptedIntoTheNamedVO() throws Exception {
		// The server-side VO type from another package; the client must rebuild it as its own
		// CheckVersionResponseVO named in the reply.
		com.talrolix.misp.pub.web.vo.CheckVersionResponseVO serverVO = new com.talrolix.misp.pub.web.vo.CheckVersionResponseVO();
		serverVO.setNeedUpdate(true);
		serverVO.setDownloadUrl("http://127.0.0.1/Agent.apk");
		replyText = sealedReply(CheckVersionResponseVO.class.getName(), serverVO);

		Message msg = send(url);

		assertEquals(0, msg.what);
		CheckVersionResponseVO vo = (CheckVersionResponseVO) msg.obj;
		assertTrue(vo.isNeedUpdate());
		assertEquals("http://127.0.0.1/Agent.apk", vo.getDownloadUrl());
		// The server code on the VO is taken from the reply header's service code.
		assertEquals("9999", vo.getServerCode());
		// and the server could read what the client sent
		StandardRequestDTO dto = (StandardRequestDTO) JacksonUtils.fromJson(requestText, StandardRequestDTO.class);
		assertEquals("9999", dto.getHeader().getServiceCode());
		String json = ZipUtil.uncompress(DES3D.decrypt(dto.getBody().getParam(), AuthorizationManager.defaultKey));
		assertEquals(37, ((CheckVersionRequestVO) JacksonUtils.fromJson(json, CheckVersionRequestVO.class)).getCurrentVersion());
	}

	@Test
	public void errorAndLoginAgainCarryTheHeaderMessage() throws Exception {
		replyText = JacksonUtils.toJson(ErrorResponseDTO.get("服务异常"));
		Message error = send(url);
		assertEquals(10001, error.what);
		assertEquals("服务异常", error.obj);

		received.clear();
		replyText = JacksonUtils.toJson(UnauthorizedResponseDTO.get("请重新登录"));
		Message login = send(url);
		assertEquals(10002, login.what);
		assertEquals("请重新登录", login.obj);
	}

	@Test
	public void okReplyWithoutABuildableVOIsADataError() throws Exception {
		// The reply names a class that cannot be loaded, so the task reports 10003 and leaves obj
		// null.
		replyText = sealedReply("com.talrolix.misp.NoSuchResponseVO", new CheckVersionResponseVO());
		Message msg = send(url);
		assertEquals(10003, msg.what);
		assertNull(msg.obj);
	}

	@Test
	public void httpFailureAndNoServerAreNetworkErrors() throws Exception {
		// A 500 status with an empty body is a network error, and so is a refused connection once
		// the server is stopped.
		replyStatus = 500;
		replyText = "";
		assertEquals(10000, send(url).what);

		received.clear();
		server.stop(0);
		assertEquals(10000, send(url).what);
	}
}
