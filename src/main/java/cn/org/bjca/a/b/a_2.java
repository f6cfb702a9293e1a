package cn.org.bjca.a.b;

/**
 * A public-key cipher working on one block at a time.
 */
public interface a_2 {
	/** initialises for encryption (true) or decryption */
	void a(boolean forEncryption, f_2 key);

	/** processes one block */
	byte[] a(byte[] in, int inOff, int len) throws k;
}
