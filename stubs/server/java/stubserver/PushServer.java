/* STAND-IN: part of the plain stand-in for the insurance company's backend (see StubServer.java). */
package stubserver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Part of the stand-in backend (see StubServer): the push server (XMPP, as an androidpn server
 * speaks it) that the app's com.talrolix.android.net.push.XmppManager connects to, at
 * dev_push_ip:dev_push_port of appConfig.properties (127.0.0.1:5222). It does what that client
 * asks of it and no more: plain streams without TLS or SASL, in-band registration
 * (jabber:iq:register), non-SASL login (jabber:iq:auth), an empty roster; and it sends an
 * account the androidpn notification IQ (send()). Accounts are kept while it runs; an account
 * that a former run registered is taken on at its first login.
 */
public class PushServer {

	public static final int PORT = 5222;
	private static final String DOMAIN = StubServer.HOST;

	/** One client connection, once logged in under an account. */
	private class Client {
		final Socket socket;
		final OutputStream out;
		String account;

		Client(Socket socket) throws Exception {
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		synchronized void write(String xml) throws Exception {
			out.write(xml.getBytes(StandardCharsets.UTF_8));
			out.flush();
		}
	}

	private final ServerSocket socket;
	private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
	private final Map<String, Client> online = new ConcurrentHashMap<String, Client>();
	private final Map<String, Boolean> acknowledged = new ConcurrentHashMap<String, Boolean>();
	private final AtomicLong ids = new AtomicLong();
	private volatile boolean running = true;

	private PushServer() throws Exception {
		socket = new ServerSocket(PORT, 50, InetAddress.getByName(DOMAIN));
		Thread accept = new Thread(this::accept, "stubserver-push");
		accept.setDaemon(true);
		accept.start();
	}

	static PushServer start(StubServer server) throws Exception {
		return new PushServer();
	}

	void close() {
		running = false;
		try {
			socket.close();
		} catch (Exception ignored) {
			// closing anyway
		}
		for (Client client : online.values()) {
			try {
				client.socket.close();
			} catch (Exception ignored) {
				// closing anyway
			}
		}
	}

	/** The accounts logged in now. */
	public java.util.Set<String> online() {
		return online.keySet();
	}

	/**
	 * Sends a notification to an account's app (androidpn's notification IQ, which the app's
	 * PNMessageProvider reads); returns its id, or null when the account is not logged in.
	 */
	public String send(String account, String title, String summary, String businessType, String businessContent)
			throws Exception {
		Client client = online.get(account);
		if (client == null) {
			return null;
		}
		String id = "pn" + ids.incrementAndGet();
		client.write("<iq type=\"set\" id=\"" + id + "\" from=\"" + DOMAIN + "\" to=\"" + account + "@" + DOMAIN
				+ "/AndroidpnClient\"><notification xmlns=\"androidpn:iq:notification\"><id>" + id + "</id><title>"
				+ escape(title) + "</title><summary>" + escape(summary) + "</summary><businessType>" + escape(businessType)
				+ "</businessType><businessContent>" + escape(businessContent) + "</businessContent></notification></iq>");
		return id;
	}

	/** True once the app has answered the notification of that id (its NotificationListener acks it). */
	public boolean acknowledged(String id) {
		return acknowledged.containsKey(id);
	}

	private void accept() {
		while (running) {
			try {
				Socket s = socket.accept();
				Thread t = new Thread(() -> serve(s), "stubserver-push-client");
				t.setDaemon(true);
				t.start();
			} catch (Exception e) {
				if (running) {
					e.printStackTrace();
				}
			}
		}
	}

	private void serve(Socket s) {
		Client client = null;
		try {
			client = new Client(s);
			Reader in = new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8);
			StringBuilder buffer = new StringBuilder();
			int depth = 0;
			int c;
			while ((c = in.read()) >= 0) {
				if (c != '<' && depth == 0 && buffer.length() == 0) {
					continue; // whitespace between stanzas (the client's keep-alive)
				}
				buffer.append((char) c);
				if (c != '>') {
					continue;
				}
				String tag = tagAt(buffer);
				if (tag == null) {
					continue;
				}
				if (tag.startsWith("<?")) {
					buffer.setLength(0);
				} else if (tag.startsWith("<stream:stream")) {
					buffer.setLength(0);
					client.write("<?xml version='1.0' encoding='UTF-8'?><stream:stream xmlns='jabber:client'"
							+ " xmlns:stream='http://etherx.jabber.org/streams' id='" + Long.toHexString(System.nanoTime())
							+ "' from='" + DOMAIN + "' version='1.0'><stream:features><register"
							+ " xmlns='http://jabber.org/features/iq-register'/><auth xmlns='http://jabber.org/features/iq-auth'/>"
							+ "</stream:features>");
				} else if (tag.startsWith("</stream:stream")) {
					client.write("</stream:stream>");
					break;
				} else if (tag.startsWith("</")) {
					if (--depth == 0) {
						stanza(client, buffer.toString());
						buffer.setLength(0);
					}
				} else if (tag.endsWith("/>")) {
					if (depth == 0) {
						stanza(client, buffer.toString());
						buffer.setLength(0);
					}
				} else {
					depth++;
				}
			}
		} catch (Exception e) {
			// the connection has gone
		} finally {
			if (client != null && client.account != null) {
				online.remove(client.account, client);
			}
			try {
				s.close();
			} catch (Exception ignored) {
				// closed anyway
			}
		}
	}

	/** The tag that the buffer ends with (from its last '<'), or null while inside an attribute. */
	private static String tagAt(StringBuilder buffer) {
		int open = buffer.lastIndexOf("<");
		if (open < 0) {
			return null;
		}
		String tag = buffer.substring(open);
		int quotes = 0;
		for (char ch : tag.toCharArray()) {
			if (ch == '"') {
				quotes++;
			}
		}
		return quotes % 2 == 0 ? tag : null;
	}

	private void stanza(Client client, String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(
				(xml.matches("(?s)<\\w+[^>]*\\sxmlns=.*") ? xml : xml.replaceFirst("^<(\\w+)", "<$1 xmlns=\"jabber:client\""))
						.getBytes(StandardCharsets.UTF_8)));
		Element stanza = doc.getDocumentElement();
		if (!"iq".equals(stanza.getLocalName())) {
			return; // presence and messages: nothing to do
		}
		String type = stanza.getAttribute("type");
		String id = stanza.getAttribute("id");
		Element query = firstChild(stanza);
		if ("result".equals(type) || "error".equals(type)) {
			acknowledged.put(id, Boolean.TRUE);
			return;
		}
		String ns = query == null ? "" : query.getNamespaceURI();
		if ("jabber:iq:register".equals(ns) && "get".equals(type)) {
			client.write("<iq type='result' id='" + id + "'><query xmlns='jabber:iq:register'>"
					+ "<instructions>Choose a user name and password</instructions><username/><password/></query></iq>");
		} else if ("jabber:iq:register".equals(ns) && "set".equals(type)) {
			String user = text(query, "username");
			if (user.isEmpty() || passwords.containsKey(user)) {
				error(client, id, "cancel", "conflict");
			} else {
				passwords.put(user, text(query, "password"));
				client.write("<iq type='result' id='" + id + "'/>");
			}
		} else if ("jabber:iq:auth".equals(ns) && "get".equals(type)) {
			client.write("<iq type='result' id='" + id + "'><query xmlns='jabber:iq:auth'><username>"
					+ escape(text(query, "username")) + "</username><password/><resource/></query></iq>");
		} else if ("jabber:iq:auth".equals(ns) && "set".equals(type)) {
			String user = text(query, "username");
			String password = text(query, "password");
			passwords.putIfAbsent(user, password);
			if (user.isEmpty() || !password.equals(passwords.get(user))) {
				error(client, id, "auth", "not-authorized");
			} else {
				client.account = user;
				online.put(user, client);
				client.write("<iq type='result' id='" + id + "' to='" + escape(user) + "@" + DOMAIN + "/"
						+ escape(text(query, "resource")) + "'/>");
			}
		} else if ("jabber:iq:roster".equals(ns) && "get".equals(type)) {
			client.write("<iq type='result' id='" + id + "'><query xmlns='jabber:iq:roster'/></iq>");
		} else {
			error(client, id, "cancel", "service-unavailable");
		}
	}

	private static void error(Client client, String id, String type, String condition) throws Exception {
		client.write("<iq type='error' id='" + id + "'><error type='" + type + "'><" + condition
				+ " xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
	}

	private static Element firstChild(Element parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String text(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && name.equals(n.getLocalName())) {
				return n.getTextContent().trim();
			}
		}
		return "";
	}

	private static String escape(String value) {
		return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
