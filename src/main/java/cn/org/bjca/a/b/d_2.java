package cn.org.bjca.a.b;

/**
 * A block cipher.
 */
public interface d_2 {
	/** initialises for encryption (true) or decryption */
	void a(boolean forEncryption, f_2 params);

	/** the algorithm name */
	String a();

	/** the block size in bytes */
	int b();

	/** processes one block from in at inOff into out at outOff; returns the bytes written */
	int a(byte[] in, int inOff, byte[] out, int outOff);

	/** resets any chaining state */
	void c();
}
