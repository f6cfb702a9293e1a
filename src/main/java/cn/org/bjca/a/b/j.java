package cn.org.bjca.a.b;

/**
 * A message digest.
 */
public interface j {
	/** the digest size in bytes */
	int b();

	/** the internal block size in bytes */
	int d();

	void a(byte in);

	void a(byte[] in, int inOff, int len);

	/** writes the digest at outOff, resets, returns the digest size */
	int a(byte[] out, int outOff);

	void c();
}
