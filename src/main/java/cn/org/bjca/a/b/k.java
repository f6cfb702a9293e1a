package cn.org.bjca.a.b;

/**
 * A failure in a cryptographic operation.
 */
public class k extends Exception {
	public k(String message) {
		super(message);
	}
}
