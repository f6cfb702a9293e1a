package cn.org.bjca.a.b.f;

import cn.org.bjca.a.b.d_2;
import cn.org.bjca.a.b.f_2;
import cn.org.bjca.a.b.g_2;
import cn.org.bjca.a.b.h_2;

/**
 * Buffers input for a block cipher and adds/removes PKCS#7 padding. When decrypting, the last
 * full block is held back until {@link #a(byte[], int)} so its padding can be removed.
 */
public class c {
	private final d_2 cipher;
	private final byte[] buf;
	private int bufOff;
	private boolean encrypting;

	public c(d_2 cipher) {
		this.cipher = cipher;
		this.buf = new byte[cipher.b()];
	}

	public void a(boolean forEncryption, f_2 params) {
		this.encrypting = forEncryption;
		this.bufOff = 0;
		cipher.a(forEncryption, params);
	}

	/** the largest output that processing len more bytes and finishing can give */
	public int b(int len) {
		int total = len + bufOff;
		int leftOver = total % buf.length;
		if (leftOver == 0) {
			return encrypting ? total + buf.length : total;
		}
		return total - leftOver + buf.length;
	}

	/** processes len bytes; returns the bytes written to out */
	public int a(byte[] in, int inOff, int len, byte[] out, int outOff) {
		int written = 0;
		for (int n = 0; n < len; n++) {
			if (bufOff == buf.length) {
				if (outOff + written + buf.length > out.length) {
					throw new h_2("output buffer too short");
				}
				written += cipher.a(buf, 0, out, outOff + written);
				bufOff = 0;
			}
			buf[bufOff++] = in[inOff + n];
		}
		if (encrypting && bufOff == buf.length) {
			written += cipher.a(buf, 0, out, outOff + written);
			bufOff = 0;
		}
		return written;
	}

	/** finishes: pads and encrypts the last block, or decrypts it and strips the padding */
	public int a(byte[] out, int outOff) throws g_2 {
		try {
			int blockSize = buf.length;
			if (encrypting) {
				byte pad = (byte) (blockSize - bufOff);
				while (bufOff < blockSize) {
					buf[bufOff++] = pad;
				}
				if (outOff + blockSize > out.length) {
					throw new h_2("output buffer too short");
				}
				return cipher.a(buf, 0, out, outOff);
			}
			if (bufOff != blockSize) {
				throw new h_2("last block incomplete in decryption");
			}
			byte[] plain = new byte[blockSize];
			cipher.a(buf, 0, plain, 0);
			int pad = plain[blockSize - 1] & 0xFF;
			if (pad < 1 || pad > blockSize) {
				throw new g_2("pad block corrupted");
			}
			for (int n = blockSize - pad; n < blockSize; n++) {
				if ((plain[n] & 0xFF) != pad) {
					throw new g_2("pad block corrupted");
				}
			}
			System.arraycopy(plain, 0, out, outOff, blockSize - pad);
			return blockSize - pad;
		} finally {
			bufOff = 0;
			cipher.c();
		}
	}
}
