/*
 * compress turns a 32-byte chaining value and a 64-byte block into the next chaining value, and
 * pad builds the last one or two blocks; a hash starts from IV and compresses each block in order.
 */
package cn.org.bjca.anysign.android.api.core.digest;

/**
 * The SM3 compression function and padding (GB/T 32905-2016).
 */
final class SM3Core {

	private SM3Core() {
	}

	/** initial chaining value */
	static final byte[] IV = { 0x73, (byte) 0x80, 0x16, 0x6f, 0x49, 0x14, (byte) 0xb2, (byte) 0xb9, 0x17, 0x24, 0x42,
			(byte) 0xd7, (byte) 0xda, (byte) 0x8a, 0x06, 0x00, (byte) 0xa9, 0x6f, 0x30, (byte) 0xbc, 0x16, 0x31, 0x38,
			(byte) 0xaa, (byte) 0xe3, (byte) 0x8d, (byte) 0xee, 0x4d, (byte) 0xb0, (byte) 0xfb, 0x0e, 0x4e };

	private static final int T_LOW = 0x79cc4519;
	private static final int T_HIGH = 0x7a879d8a;

	/**
	 * Compresses one 64-byte block into the 32-byte chaining value and returns the new value.
	 */
	static byte[] compress(byte[] v, byte[] block) {
		// v must hold at least 32 bytes and block 64; neither array is changed, and a new 32-byte
		// array is returned.
		int[] w = new int[68];
		int[] w1 = new int[64];
		for (int i = 0; i < 16; i++) {
			w[i] = toInt(block, i * 4);
		}
		for (int j = 16; j < 68; j++) {
			w[j] = p1(w[j - 16] ^ w[j - 9] ^ Integer.rotateLeft(w[j - 3], 15)) ^ Integer.rotateLeft(w[j - 13], 7) ^ w[j - 6];
		}
		// w1 pairs each word with the word four places later, which is why w holds 68 words for 64
		// rounds.
		for (int j = 0; j < 64; j++) {
			w1[j] = w[j] ^ w[j + 4];
		}
		int[] reg = new int[8];
		for (int i = 0; i < 8; i++) {
			reg[i] = toInt(v, i * 4);
		}
		int a = reg[0], b = reg[1], c = reg[2], d = reg[3], e = reg[4], f = reg[5], g = reg[6], h = reg[7];
		for (int j = 0; j < 64; j++) {
			int t = j < 16 ? T_LOW : T_HIGH;
			int a12 = Integer.rotateLeft(a, 12);
			// rotateLeft uses only the low five bits of the distance, so j % 32 gives the same
			// rotation it would get anyway.
			int ss1 = Integer.rotateLeft(a12 + e + Integer.rotateLeft(t, j % 32), 7);
			int ss2 = ss1 ^ a12;
			// Rounds 0 to 15 use XOR for both functions; the later rounds use majority and choose.
			int ff = j < 16 ? (a ^ b ^ c) : ((a & b) | (a & c) | (b & c));
			int gg = j < 16 ? (e ^ f ^ g) : ((e & f) | (~e & g));
			int tt1 = ff + d + ss2 + w1[j];
			int tt2 = gg + h + ss1 + w[j];
			d = c;
			c = Integer.rotateLeft(b, 9);
			b = a;
			a = tt1;
			h = g;
			g = Integer.rotateLeft(f, 19);
			f = e;
			e = p0(tt2);
		}
		int[] out = { a, b, c, d, e, f, g, h };
		byte[] result = new byte[32];
		for (int i = 0; i < 8; i++) {
			// The final registers are XORed with the incoming chaining value and written
			// big-endian.
			int x = out[i] ^ reg[i];
			result[i * 4] = (byte) (x >>> 24);
			result[i * 4 + 1] = (byte) (x >>> 16);
			result[i * 4 + 2] = (byte) (x >>> 8);
			result[i * 4 + 3] = (byte) x;
		}
		return result;
	}

	/**
	 * Pads the final partial block (fewer than 64 bytes) of a message that already had blockCount
	 * full blocks: a 1 bit, zeros, and the message bit length; gives 64 or 128 bytes.
	 */
	static byte[] pad(byte[] tail, int blockCount) {
		// A tail of 56 or more bytes can't fit the 0x80 byte and eight length bytes in 64, so 128
		// bytes are used; for example, 3 bytes after 0 blocks give 64 bytes with out[3] = 0x80 and
		// a bit length of 24, so out[63] = 0x18.
		int len = tail.length < 56 ? 64 : 128;
		byte[] out = new byte[len];
		System.arraycopy(tail, 0, out, 0, tail.length);
		out[tail.length] = (byte) 0x80;
		// Computed as a long so that blockCount * 64 can't overflow an int.
		long bits = ((long) blockCount * 64 + tail.length) * 8;
		for (int i = 0; i < 8; i++) {
			out[len - 1 - i] = (byte) (bits >>> (8 * i));
		}
		return out;
	}

	private static int toInt(byte[] b, int off) {
		return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
	}

	private static int p0(int x) {
		return x ^ Integer.rotateLeft(x, 9) ^ Integer.rotateLeft(x, 17);
	}

	private static int p1(int x) {
		return x ^ Integer.rotateLeft(x, 15) ^ Integer.rotateLeft(x, 23);
	}
}
