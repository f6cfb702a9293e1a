/*
 * STAND-IN: a plain stand-in for the insurance company's backend, which is not to be had here (and
 * would outgrow all its callers). It answers the app on this machine only, at the dev_host of
 * src/main/assets/appConfig.properties (http://127.0.0.1:18080/), in the client's own wire format,
 * with the client's own classes (HttpRequest/StandardRequestDTO in, SuccessResponseDTO out, DES3D
 * and ZipUtil for the bodies). The service codes it answers are listed in one table, Services.
 * The tests and the README's start command start it in-process: StubServer.start().
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talrolix.android.net.helper.AuthorizationManager;
import com.talrolix.android.util.java.ZipUtil;
import com.talrolix.android.util.secret.DES3D;
import com.talrolix.misp.pub.util.JacksonUtils;
import com.talrolix.misp.pub.web.request.StandardRequestDTO;
import com.talrolix.misp.pub.web.response.ErrorResponseDTO;
import com.talrolix.misp.pub.web.response.StandardResponseDTO;
import com.talrolix.misp.pub.web.response.SuccessResponseDTO;
import com.talrolix.misp.pub.web.response.UnauthorizedResponseDTO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

	public static final String HOST = "127.0.0.1";
	public static final int PORT = 18080;
	/** Where the running stand-in is kept, so that a second start in the same JVM (another test class loader) replaces it. */
	private static final String RUNNING = "stubserver.running";

	private static StubServer instance;

	public final Users users;
	public final Store store = new Store();
	private final Services services;
	private final KitApi kit;
	private HttpServer http;
	private PushServer push;

	private StubServer(File dir) throws Exception {
		users = new Users(new File(dir, "users.txt"));
		services = new Services(this);
		kit = new KitApi(this);
	}

	/** The folder of the stand-in's data files: stubs/server of the project (or -Dstubserver.dir). */
	public static File dir() {
		return new File(System.getProperty("stubserver.dir", "stubs/server"));
	}

	/** Starts the stand-in (HTTP on 127.0.0.1:18080 and the push server), once per class loader. */
	public static synchronized StubServer start() throws Exception {
		if (instance != null) {
			return instance;
		}
		Object old = System.getProperties().get(RUNNING);
		if (old instanceof Runnable) {
			((Runnable) old).run();
		}
		StubServer server = new StubServer(dir());
		server.http = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
		server.http.createContext("/", server::handle);
		server.http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver-http");
			t.setDaemon(true);
			return t;
		}));
		server.http.start();
		server.push = PushServer.start(server);
		instance = server;
		System.getProperties().put(RUNNING, (Runnable) StubServer::stop);
		return server;
	}

	public static synchronized void stop() {
		if (instance != null) {
			instance.http.stop(0);
			if (instance.push != null) {
				instance.push.close();
			}
			System.getProperties().remove(RUNNING);
			instance = null;
		}
	}

	public static synchronized StubServer get() {
		return instance;
	}

	public PushServer push() {
		return push;
	}

	/** The service table (its codes, and the push account each user's app registered). */
	public Services services() {
		return services;
	}

	/**
	 * Sends a notification to a user's app, through the push account its app reported at login
	 * (or with 5022); returns the notification's id, or null when that app is not connected. The
	 * notice is kept among the user's messages (the message centre's 5035/5036) either way.
	 */
	public String notify(long userId, String title, String summary, String businessType, String businessContent)
			throws Exception {
		Object messageId = new ShellAnswers(this).keepNotice(userId, title, summary, businessContent);
		// a message-centre notice (000) opens the kept message: NotificationDetailActivity reads its id
		String content = "000".equals(businessType) ? String.valueOf(messageId) : businessContent;
		String account = services.deviceKeyOf(userId);
		return account == null ? null : push.send(account, title, summary, businessType, content);
	}

	/** Runs the stand-in on its own until killed: java -cp ... stubserver.StubServer */
	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in backend on http://" + HOST + ":" + PORT + "/");
		Thread.currentThread().join();
	}

	private void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, String> query = query(exchange);
			byte[] body = read(exchange.getRequestBody());
			if (path.equals("/misp/request")) {
				send(exchange, 200, "application/json;charset=UTF-8", text(new String(body, StandardCharsets.UTF_8)));
			} else if (path.equals("/misp/bigFileUpload") || path.equals("/misp/studyBigFileUpload")
					|| path.equals("/misp/insureFileUploadServlet")) {
				send(exchange, 200, "application/json;charset=UTF-8", Uploads.upload(this, query, body));
			} else if (path.equals("/misp/picture") || path.equals("/misp/studyPicture")) {
				query.putAll(fields(new String(body, StandardCharsets.UTF_8))); // HttpBase.requestImage posts its fields as a form
				String id = query.containsKey("pictureId") ? query.get("pictureId") : query.get("fileId");
				Store.Upload upload = store.upload(id);
				send(exchange, 200, "image/png", upload != null && Uploads.isImage(upload) ? upload.bytes : Uploads.picture(id));
			} else if (path.equals("/misp/attachment")) {
				Store.Upload upload = store.upload(query.get("attachmentId"));
				byte[] document = upload == null ? AfterSaleAnswers.document(this, query) : null;
				if (upload != null) {
					send(exchange, 200, "application/octet-stream", upload.bytes);
				} else if (document != null) {
					send(exchange, 200, "text/html;charset=UTF-8", document);
				} else {
					send(exchange, 404, "text/plain", "no such attachment".getBytes(StandardCharsets.UTF_8));
				}
			} else if (path.startsWith("/vcs/") || kit.owns(path)) {
				kit.handle(exchange, path, query, body);
			} else {
				Uploads.other(this, exchange, path, query, body);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
				// the client has gone
			}
		}
	}

	/**
	 * One text request: the header names the service code, the body's param is the request VO's
	 * JSON, compressed and 3DES-encrypted with the app's key (handed out with its app token by
	 * 0000) or, before that and for unauthorised requests, with the default key. The reply is
	 * encrypted with the key the request came in.
	 */
	byte[] text(String json) {
		StandardResponseDTO reply;
		try {
			StandardRequestDTO dto = (StandardRequestDTO) JacksonUtils.fromJson(json, StandardRequestDTO.class);
			String code = dto.getHeader().getServiceCode();
			String appToken = dto.getHeader().getAppToken();
			String key = AuthorizationManager.defaultKey;
			String plain = decrypt(dto.getBody().getParam(), key);
			if (plain == null && appToken != null && !appToken.isEmpty()) {
				key = Users.keyOf(appToken);
				plain = decrypt(dto.getBody().getParam(), key);
			}
			if (plain == null) {
				reply = UnauthorizedResponseDTO.get("授权已失效,请重新登录");
			} else {
				Services.Call call = new Services.Call(code, appToken, Json.map(plain));
				Object vo = services.answer(call);
				if (vo instanceof StandardResponseDTO) {
					reply = (StandardResponseDTO) vo;
				} else {
					SuccessResponseDTO ok = SuccessResponseDTO.get(vo.getClass().getName(), "成功");
					ok.getHeader().setServiceCode(code);
					ok.getHeader().setAuth(!key.equals(AuthorizationManager.defaultKey));
					ok.getBody().setResult(DES3D.encrypt(ZipUtil.compress(JacksonUtils.toJson(vo)), key));
					reply = ok;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = ErrorResponseDTO.get("服务器错误: " + e);
		}
		return JacksonUtils.toJson(reply).getBytes(StandardCharsets.UTF_8);
	}

	private static String decrypt(String param, String key) {
		try {
			return ZipUtil.uncompress(DES3D.decrypt(param, key));
		} catch (Exception e) {
			return null;
		}
	}

	static Map<String, String> query(HttpExchange exchange) throws Exception {
		return fields(exchange.getRequestURI().getRawQuery());
	}

	/** The fields of a URL's query or of a form posted (name=value&...). */
	static Map<String, String> fields(String raw) throws Exception {
		Map<String, String> query = new LinkedHashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return query;
	}

	static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) >= 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws Exception {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
