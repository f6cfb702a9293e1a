/*
 * Runs a local HTTP server that takes file uploads for screen tests, and gives polling helpers
 * that wait for upload and text requests to finish. start points the app's upload URL at the
 * server and marks the agent logged in; stop must be called afterwards to undo both. Each upload's
 * fileName query value is recorded in names, and the reply carries a fresh fileId and the number
 * of bytes received. await and settle take the ServerReplies that serves text requests and
 * interleave its settle with sleeps and main looper idling.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.task.HttpTextTask;
import com.talrolix.misp.asp.ui.sell.palminsure.ServerReplies;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * For the screen tests that upload pictures: a local server for the big-file uploads. It keeps the
 * name of each file sent and answers with a new file id and the number of bytes it received.
 */
public class UploadReplies {

	/**
	 * Written by the server's handler thread and read by the test thread, hence a copy-on-write
	 * list.
	 */
	public final List<String> names = new CopyOnWriteArrayList<String>();
	/**
	 * incrementAndGet hands out ids from 501 upwards: the first upload gets 501, the second 502.
	 */
	private final AtomicLong nextId = new AtomicLong(500);
	private HttpServer server;

	/** Starts the server and logs the agent in, since only a logged-in agent may upload. */
	public void start(Context context) throws Exception {
		// Port 0 lets the system choose a free port, which is read back below to build the upload
		// URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// The whole body is drained before replying, so fileLength is the full upload; a
			// 10000-byte upload may arrive as reads of 4096, 4096 and 1808.
			while ((n = in.read(buffer)) >= 0) {
				body.write(buffer, 0, n);
			}
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : query.split("&")) {
				// "fileName=" is 9 characters long, so substring(9) keeps just the encoded value.
				if (pair.startsWith("fileName=")) {
					names.add(URLDecoder.decode(pair.substring(9), "UTF-8"));
				}
			}
			byte[] reply = ("{\"code\":\"200\",\"fileId\":" + nextId.incrementAndGet() + ",\"fileLength\":" + body.size() + "}")
					.getBytes("UTF-8");
			// The exact length is declared before writing; closing the stream ends the exchange.
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		});
		server.start();
		// The trailing ? leaves the query to the client, and the handler reads fileName from that
		// query.
		HttpClient.HTTP_REQUEST_UPLOAD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload?";
		AuthorizationManager.saveLoginChecked(context, HttpClient.CLIENT_TYPE_ANDROID);
		AuthorizationManager.setIsThisLogin(true);
	}

	/**
	 * Waits (up to 3 s) until {@code n} requests under {@code code} have reached the server and (up
	 * to 3 s) until no request thread is still reading its reply, then lets them be handled: the
	 * first request in a test JVM may take longer than ServerReplies.settle waits for it.
	 */
	public static void await(ServerReplies text, String code, int n) throws InterruptedException {
		// 300 rounds of 10 ms cap each wait at about 3 s; each loop stops early once its condition
		// is met.
		for (int i = 0; i < 300 && text.count(code) < n; i++) {
			Thread.sleep(10);
		}
		for (int i = 0; i < 300 && requestRunning(); i++) {
			Thread.sleep(10);
		}
		text.settle();
	}

	private static boolean requestRunning() {
		// A thread counts as busy while any of its frames has a class name starting with
		// HttpTextTask's name, which also matches its nested classes.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().startsWith(HttpTextTask.class.getName())) {
					return true;
				}
			}
		}
		return false;
	}

	/** Lets uploads, their replies and the text requests they start be answered and handled. */
	public static void settle(ServerReplies text) throws InterruptedException {
		// Six rounds, 100 ms apart, give a chain of upload reply, follow-up text request and its
		// reply time to pass each hop to the main looper.
		for (int i = 0; i < 6; i++) {
			text.settle();
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public void stop() {
		// These static settings outlive the test, so they are reset before the next one.
		HttpClient.HTTP_REQUEST_UPLOAD_URL = null;
		AuthorizationManager.setIsThisLogin(false);
		server.stop(0);
	}
}
