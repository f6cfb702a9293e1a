package cn.org.bjca.a.b;

/**
 * Thrown when decrypted data is not correctly padded or formed.
 */
public class g_2 extends k {
	public g_2(String message) {
		super(message);
	}
}
