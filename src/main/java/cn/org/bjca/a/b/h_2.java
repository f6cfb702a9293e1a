package cn.org.bjca.a.b;

/**
 * Thrown when a buffer is too short for the data.
 */
public class h_2 extends RuntimeException {
	public h_2(String message) {
		super(message);
	}
}
