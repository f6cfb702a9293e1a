/*
 * Stands up a loopback HTTP server for screen tests and points the app's static request and upload
 * URLs at it. Text requests arrive on the root context: the encrypted, compressed param is
 * unpacked with the default key, recorded with its service code, and answered from the replies
 * map. Uploads are recorded by file name and given sequential ids. Call start() before the app
 * sends anything and stop() afterwards; settle() drives the main looper until every request is
 * answered, and last() and count() then read back what was sent.
 */
package com.talrolix.misp.asp.ui.sell.palminsure;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.talrolix.android.net.HttpClient;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.net.helper.HttpHelper;
import com.talrolix.android.net.task.HttpTextTask;
import com.talrolix.android.net.task.HttpUploadTask;
import com.talrolix.android.util.java.ZipUtil;
import com.talrolix.android.util.secret.DES3D;
import com.talrolix.misp.pub.util.JacksonUtils;
import com.talrolix.misp.pub.web.request.StandardRequestDTO;
import com.talrolix.misp.pub.web.response.ErrorResponseDTO;
import com.talrolix.misp.pub.web.response.SuccessResponseDTO;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * For the screen tests: a local server that the app's text requests go to. It keeps each request
 * (service code and the decrypted body) and answers a service code with the VO set for it. Proposal
 * pictures (the insure big-file upload) are noted by file name and answered with a new file id and
 * the length received.
 */
public class ServerReplies {

	/**
	 * Each entry is {service code, decrypted JSON body}, in arrival order; the server thread
	 * appends while the test thread reads, hence copy-on-write.
	 */
	private final List<String[]> requests = new CopyOnWriteArrayList<String[]>();
	private final Map<String, String> replies = new ConcurrentHashMap<String, String>();
	/**
	 * Counts responses written by the root context; settle() compares it with requests.size().
	 */
	private final AtomicInteger answered = new AtomicInteger();
	private final List<String> uploads = new CopyOnWriteArrayList<String>();
	private HttpServer server;

	public void start() throws Exception {
		// Port 0 lets the system choose a free port, read back below when building the URLs.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The root context takes every path no longer context matches, so the app's "/request?"
		// calls land here.
		server.createContext("/", exchange -> {
			String reply;
			try {
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) >= 0) {
					body.write(buffer, 0, n);
				}
				// The param is decrypted and then uncompressed, the reverse of reply(), which
				// compresses and then encrypts.
				StandardRequestDTO dto = (StandardRequestDTO) JacksonUtils.fromJson(body.toString("UTF-8"), StandardRequestDTO.class);
				String code = dto.getHeader().getServiceCode();
				requests.add(new String[] { code,
						ZipUtil.uncompress(DES3D.decrypt(dto.getBody().getParam(), AuthorizationManager.defaultKey)) });
				reply = replies.get(code);
				// An unregistered code still gets an error answer, so the client is never left
				// waiting.
				if (reply == null) {
					reply = JacksonUtils.toJson(ErrorResponseDTO.get("no reply for " + code));
				}
			} catch (Exception e) {
				// Parse or decrypt failures are still sent with status 200, carrying the exception
				// text as the error message.
				reply = JacksonUtils.toJson(ErrorResponseDTO.get(String.valueOf(e)));
			}
			byte[] bytes = reply.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
			answered.incrementAndGet();
		});
		server.createContext("/upload", exchange -> {
			InputStream in = exchange.getRequestBody();
			long length = 0;
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) >= 0) {
				length += n;
			}
			String query = exchange.getRequestURI().getRawQuery();
			// Keeps the raw, still URL-encoded fileName value; with no fileName parameter the
			// regex does not match and the whole query is kept.
			uploads.add(query.replaceAll(".*fileName=([^&]*).*", "$1"));
			// The id is taken after the add, so the first upload gets 9001 and the second 9002.
			byte[] bytes = ("{\"code\":\"200\",\"fileId\":" + (9000 + uploads.size()) + ",\"fileLength\":" + length + "}")
					.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
		server.start();
		// Both URLs end in "?" and use the port chosen above.
		HttpHelper.HTTP_REQUEST_TEXT_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/request?";
		HttpClient.INSURE_BIGFILE_UPLOAD = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload?";
	}

	public void stop() {
		HttpHelper.HTTP_REQUEST_TEXT_URL = null;
		HttpClient.INSURE_BIGFILE_UPLOAD = null;
		server.stop(0);
	}

	/** Answers service code {@code code} with {@code vo}, which the client builds back as its own class. */
	public void reply(String code, Object vo) throws Exception {
		// The VO's class name goes into the response so the client can rebuild it as that class.
		SuccessResponseDTO dto = SuccessResponseDTO.get(vo.getClass().getName(), "ok");
		dto.getHeader().setServiceCode(code);
		dto.getBody().setResult(DES3D.encrypt(ZipUtil.compress(JacksonUtils.toJson(vo)), AuthorizationManager.defaultKey));
		replies.put(code, JacksonUtils.toJson(dto));
	}

	/**
	 * Runs the main looper until every request the app has started has been sent, answered and
	 * handled: it also waits for the app's text-request threads, since a request started may not
	 * have reached the server yet (the first one in a test JVM is slow).
	 */
	public void settle() throws InterruptedException {
		ThreadPoolExecutor tasks = executor(HttpTextTask.class, "EXECUTOR_SERVICE");
		ThreadPoolExecutor uploading = executor(HttpUploadTask.class, "EXECUTOR_SERVICE_UPLOAD");
		int quiet = 0;
		// At most 500 rounds of 10 ms (about 5 s); the loop exits early after 5 quiet rounds in a
		// row, roughly 50 ms with nothing moving.
		for (int i = 0; i < 500 && quiet < 5; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			boolean sending = tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty() || uploading.getActiveCount() > 0
					|| !uploading.getQueue().isEmpty();
			// Any queued or running task, or a request still unanswered, resets the quiet streak
			// to zero.
			quiet = !sending && answered.get() == requests.size() ? quiet + 1 : 0;
		}
	}

	private static ThreadPoolExecutor executor(Class<?> task, String name) {
		try {
			// Reads a private static field, so the field must hold a ThreadPoolExecutor or the
			// cast fails.
			Field field = task.getDeclaredField(name);
			field.setAccessible(true);
			return (ThreadPoolExecutor) field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The names of the pictures uploaded, in order. */
	public List<String> uploads() {
		return uploads;
	}

	/** The body of the last request sent under {@code code}, as {@code type}; null when none was sent. */
	public <T> T last(String code, Class<T> type) {
		// Scans from the end, so the most recent request under the code wins.
		for (int i = requests.size() - 1; i >= 0; i--) {
			if (requests.get(i)[0].equals(code)) {
				return type.cast(JacksonUtils.fromJson(requests.get(i)[1], type));
			}
		}
		return null;
	}

	/**
	 * Counts every recorded request under the code, including repeats.
	 */
	public int count(String code) {
		int n = 0;
		for (String[] request : requests) {
			if (request[0].equals(code)) {
				n++;
			}
		}
		return n;
	}
}
