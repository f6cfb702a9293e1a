/* STAND-IN: part of the plain stand-in for the insurance company's backend (see StubServer.java). */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in backend (see StubServer): big-file uploads (kept in the Store, answered as
 * the client's BigFileUploadResponseVO), pictures, and the web pages and servlets that the app
 * opens on the other hosts (dev_host_otherN), among them the signature pad's recognition service
 * (Handwriting).
 */
public class Uploads {

	/** An upload: the body is the file; the query names it. Answered with its file id. */
	static byte[] upload(StubServer server, Map<String, String> query, byte[] body) {
		if ("Y".equals(query.get("isUpdateData"))) {
			// the client's note that an insure upload came in short: nothing is kept for it
			return Json.json(Json.of("code", "200", "fileId", query.get("fileId"))).getBytes(StandardCharsets.UTF_8);
		}
		String name = query.get("fileName");
		if (name == null || body.length == 0) {
			return Json.json(Json.of("code", "201", "message", "没有上传的文件")).getBytes(StandardCharsets.UTF_8);
		}
		Store.Upload upload = server.store.keep(name, body, query);
		return Json.json(Json.of("code", "200", "message", "上传成功", "fileId", upload.id, "fileLength", (long) body.length,
				"fileToken", Users.hash("file:" + upload.id).substring(0, 16))).getBytes(StandardCharsets.UTF_8);
	}

	static boolean isImage(Store.Upload upload) {
		byte[] b = upload.bytes;
		return b.length > 3 && ((b[0] & 0xff) == 0x89 && b[1] == 'P' || (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8
				|| b[0] == 'G' && b[1] == 'I' || b[0] == 'B' && b[1] == 'M');
	}

	/** A picture for an id that names no uploaded image: a square of a colour of its own. */
	static byte[] picture(String id) throws Exception {
		BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0x404040 | (String.valueOf(id).hashCode() & 0x7f7f7f)));
		g.fillRect(0, 0, 96, 96);
		g.setColor(Color.WHITE);
		g.drawRect(8, 8, 79, 79);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/**
	 * Any other path, with the request's body: the signature pad's handwriting recognition
	 * (Handwriting); the pages made from the stand-in's records: a message (ShellAnswers), an
	 * article of the study library (ShellAnswers), the agent's points (CustomersAnswers), the
	 * agent's shared card and games as their readers open them (CustomersAnswers), a policy's online
	 * visit (在线回访, AfterSaleAnswers) as its holder answers it; else as below.
	 */
	static void other(StubServer server, HttpExchange exchange, String path, Map<String, String> query, byte[] body) throws Exception {
		byte[] page = null;
		if (path.equals(Handwriting.PATH)) {
			StubServer.send(exchange, 200, "application/json;charset=UTF-8", Handwriting.answer(server, body));
			return;
		} else if (path.equals("/map/messageDetail.do")) {
			page = new ShellAnswers(server).messagePage(query);
		} else if (path.equals("/map/servlet/knowledgeServlet")) {
			page = new ShellAnswers(server).articlePage(query);
		} else if (path.equals("/mwp/point.do") && "detail".equals(query.get("reqtype"))) {
			page = new CustomersAnswers(server).pointsPage(query);
		} else if (path.equals("/map/servlet/liveTrailerServlet")) {
			page = new RecruitAnswers(server).trailerPage(query);
		} else if (path.equals("/map/servlet/shareWeiCard") || path.endsWith("/wmzbj/index.php") || path.endsWith("/jsqj/index.php")) {
			page = new CustomersAnswers(server).readerVisit(path, query);
		} else if (path.equals(AfterSaleAnswers.ONLINE_VISIT_PATH)) {
			query.putAll(StubServer.fields(new String(body, StandardCharsets.UTF_8))); // the holder's answers, posted as a form
			page = AfterSaleAnswers.onlineVisitPage(server, query);
		}
		if (page != null) {
			StubServer.send(exchange, 200, "text/html;charset=UTF-8", page);
			return;
		}
		other(server, exchange, path, query);
	}

	/** The agent of the id that a page's query names, when the secret (password or token) is the agent's; else null. */
	static Users.User agent(StubServer server, String agentId, String secret) {
		try {
			Users.User user = server.users.byId(Long.parseLong(String.valueOf(agentId).trim()));
			return user != null && user.accepts(secret) ? user : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** A plain HTML page of a title and a body (HTML). */
	static byte[] page(String title, String body) {
		return ("<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h3>" + escape(title)
				+ "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Any other path: a picture where the path asks for one (…Picture…, an image file), an
	 * uploaded file where it names one (fileId / attachmentId / pictureId), otherwise a plain page
	 * saying what was asked for.
	 */
	static void other(StubServer server, HttpExchange exchange, String path, Map<String, String> query) throws Exception {
		String lower = path.toLowerCase();
		for (String key : new String[] { "fileId", "attachmentId", "pictureId", "picId" }) {
			Store.Upload upload = server.store.upload(query.get(key));
			if (upload != null) {
				StubServer.send(exchange, 200, isImage(upload) ? "image/png" : "application/octet-stream", upload.bytes);
				return;
			}
		}
		if (lower.matches(".*(picture|image|img|pic|photo|advertising|head).*") || lower.matches(".*\\.(png|jpe?g|gif|bmp)$")) {
			StubServer.send(exchange, 200, "image/png", picture(path + query));
			return;
		}
		StubServer.send(exchange, 200, "text/html;charset=UTF-8", page(path, ""));
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
