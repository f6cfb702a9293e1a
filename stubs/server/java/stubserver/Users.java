/* STAND-IN: part of the plain stand-in for the insurance company's backend (see StubServer.java). */
package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in backend (see StubServer): the users of stubs/server/users.txt, the students
 * registered while it runs, and the tokens and keys it hands out. Tokens and keys are derived from
 * what they belong to, so a client that logged in before the stand-in restarted is still known; a
 * changed password or user name (a student's phone) ends the tokens handed out before.
 */
public class Users {

	public static final String AGENT = "agent";
	public static final String INTERNAL = "internal";
	public static final String STUDENT = "student";

	public static class User {
		public String identity;
		public String userName;
		public String password;
		public long id;
		public String realName;
		public String modules = "";

		/** The token that a login hands out; the client sends it back as its password afterwards. */
		public String token() {
			return hash("token:" + identity + ":" + userName + ":" + password).substring(0, 32);
		}

		/** True for the password of the users file, or for the token a former login handed out. */
		public boolean accepts(String secret) {
			return secret != null && (secret.equals(password) || secret.equals(token()));
		}
	}

	private final List<User> users = new CopyOnWriteArrayList<User>();

	public Users(File file) throws Exception {
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			line = line.replaceAll("#.*", "").trim();
			if (line.isEmpty()) {
				continue;
			}
			String[] f = line.split("\\s+");
			User user = new User();
			user.identity = f[0];
			user.userName = f[1];
			user.password = f[2];
			user.id = Long.parseLong(f[3]);
			user.realName = f[4];
			if (f.length > 5) {
				user.modules = f[5];
			}
			users.add(user);
		}
	}

	public User byName(String identity, String userName) {
		for (User user : users) {
			if (user.identity.equals(identity) && user.userName.equals(userName)) {
				return user;
			}
		}
		return null;
	}

	/** A new user (a registered student), under the next free id. */
	public synchronized User add(String identity, String userName, String password, String realName) {
		User user = new User();
		user.identity = identity;
		user.userName = userName;
		user.password = password;
		user.realName = realName;
		for (User other : users) {
			user.id = Math.max(user.id, other.id);
		}
		user.id++;
		users.add(user);
		return user;
	}

	public User byId(long id) {
		for (User user : users) {
			if (user.id == id) {
				return user;
			}
		}
		return null;
	}

	/** The 3DES key that goes with an app token (handed out together by service 0000). */
	public static String keyOf(String appToken) {
		return hash("key:" + appToken).substring(0, 24);
	}

	static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
