/* STAND-IN: part of the plain stand-in for the insurance company's backend (see StubServer.java). */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in backend (see StubServer): the double-record kit's REST calls
 * (com.drarara.kit.request, URLs from com.drarara.kit.utils.UrlBuilder), every reply
 * {code, message, content} with code 0 for success: the kit's basic configuration
 * (stubs/server/kit-config.json) and its products (the configuration's productList), its rejected
 * transactions and storage token under the session's
 * base URL (this server, as the double-record codes hand it out), the storage's block uploads
 * under {bucket}/{objectId}/, and the transactions it submits. Videos and transactions are kept in
 * the Store (uploads, collection "transactions").
 */
public class KitApi {

	/** One upload session of the storage: the blocks received, by index. */
	private static class Session {
		String objectId;
		int blocks;
		final Map<Integer, byte[]> parts = new TreeMap<Integer, byte[]>();
		boolean merged;
	}

	private final StubServer server;
	private final Map<String, Object> basicConfig;
	private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();

	KitApi(StubServer server) throws Exception {
		this.server = server;
		basicConfig = Json.map(new String(Files.readAllBytes(new File(StubServer.dir(), "kit-config.json").toPath()),
				StandardCharsets.UTF_8));
	}

	/** The storage's paths: /{bucket}/{objectId}/{uploads|profile|rbu|merge[/uploadId]} of a kit bucket. */
	boolean owns(String path) {
		Map<?, ?> buckets = (Map<?, ?>) basicConfig.get("bucketMap");
		for (Object bucket : buckets.values()) {
			if (path.startsWith("/" + bucket + "/")) {
				return true;
			}
		}
		return false;
	}

	void handle(HttpExchange exchange, String path, Map<String, String> query, byte[] body) throws Exception {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			query = new java.util.LinkedHashMap<String, String>(query);
			for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		String[] parts = path.substring(1).split("/");
		Object content = null;
		int code = 0;
		String message = "SUCCESS";
		String recordTotal = null;
		if (path.equals("/vcs/config/basic")) {
			content = basicConfig;
		} else if (path.equals("/vcs/products")) {
			content = basicConfig.get("productList");
		} else if (path.equals("/vcs/transactions/rejected")) {
			content = new ArrayList<Object>();
			recordTotal = "0";
		} else if (path.equals("/vcs/cms/token")) {
			content = Users.hash("cms:" + exchange.getRequestHeaders().getFirst("x-ycore-auth-user-token")).substring(0, 32);
		} else if (path.startsWith("/vcs/tx/") && path.endsWith("/transactions")) {
			String text = new String(body, StandardCharsets.UTF_8);
			Map<String, Object> transaction;
			try {
				transaction = Json.map(text);
			} catch (IllegalArgumentException notJson) {
				transaction = Json.of("id", exchange.getRequestHeaders().getFirst("x-amz-meta-transactionId"), "body", text);
			}
			transaction.put("tenant", parts[2]);
			server.store.all("transactions").add(transaction);
			content = transaction.get("id");
		} else if (parts.length >= 3 && owns(path)) {
			String objectId = parts[1];
			String action = parts[2];
			if (action.equals("uploads")) {
				Session session = new Session();
				session.objectId = objectId;
				String blocks = exchange.getRequestHeaders().getFirst("X-Ycore-Blocks");
				session.blocks = blocks == null ? 1 : Integer.parseInt(blocks.trim());
				String uploadId = Users.hash("upload:" + objectId + ":" + System.nanoTime()).substring(0, 20);
				sessions.put(uploadId, session);
				content = Json.of("uploadId", uploadId);
			} else {
				String uploadId = action.equals("merge") && parts.length > 3 ? parts[3] : header(exchange, query, "uploadId");
				Session session = uploadId == null ? null : sessions.get(uploadId);
				if (session == null) {
					code = 902;
					message = "上传的文件uploadId丢失";
				} else if (action.equals("rbu")) {
					int index = Integer.parseInt(header(exchange, query, "index").trim());
					byte[] block = filePart(body, exchange.getRequestHeaders().getFirst("Content-Type"));
					synchronized (session) {
						session.parts.put(index, block);
					}
					content = Json.of("X-Ycore-Block-MD5", md5(block));
				} else if (action.equals("profile")) {
					synchronized (session) {
						StringBuilder state = new StringBuilder();
						for (int i = 0; i < session.blocks; i++) {
							state.append(session.parts.containsKey(i) ? '1' : '0');
						}
						content = Json.of("X-Ycore-Blocks-Complete", state.indexOf("0") < 0 ? "yes" : "no", "BlockState",
								state.toString());
					}
				} else if (action.equals("merge") && parts.length > 3) {
					content = session.merged ? "SUCCESS" : "WAITING";
				} else if (action.equals("merge")) {
					synchronized (session) {
						ByteArrayOutputStream whole = new ByteArrayOutputStream();
						for (byte[] block : session.parts.values()) {
							whole.write(block);
						}
						server.store.keep(session.objectId, whole.toByteArray(), query);
						session.merged = true;
					}
				}
			}
		} else {
			code = 404;
			message = "no such service: " + path;
		}
		if (recordTotal != null) {
			exchange.getResponseHeaders().set("recordTotal", recordTotal);
		}
		StubServer.send(exchange, 200, "application/json;charset=utf-8",
				Json.json(Json.of("code", code, "message", message, "content", content)).getBytes(StandardCharsets.UTF_8));
	}

	/** A value the kit sends as a header or as a parameter (query, or form body). */
	private static String header(HttpExchange exchange, Map<String, String> query, String name) {
		String value = exchange.getRequestHeaders().getFirst(name);
		return value != null ? value : query.get(name);
	}

	/** The bytes of the multipart part named "file" (the whole body when it is not multipart). */
	static byte[] filePart(byte[] body, String contentType) {
		if (contentType == null || !contentType.contains("boundary=")) {
			return body;
		}
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int header = text.indexOf("name=\"file\"");
		if (header < 0) {
			return body;
		}
		int start = text.indexOf("\r\n\r\n", header) + 4;
		int stop = text.indexOf("\r\n" + boundary, start);
		return text.substring(start, stop < 0 ? text.length() : stop).getBytes(StandardCharsets.ISO_8859_1);
	}

	static String md5(byte[] data) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
