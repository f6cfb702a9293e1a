package cn.org.bjca.a.b.e;

import cn.org.bjca.a.b.d_2;
import cn.org.bjca.a.b.f_2;

/**
 * Cipher-block chaining over a block cipher; without an IV the IV is all zero.
 */
public class a_2 implements d_2 {
	private final d_2 cipher;
	private final int blockSize;
	private byte[] iv;
	private byte[] chain;
	private boolean encrypting;

	public a_2(d_2 cipher) {
		this.cipher = cipher;
		this.blockSize = cipher.b();
		this.iv = new byte[blockSize];
		this.chain = new byte[blockSize];
	}

	@Override
	public void a(boolean forEncryption, f_2 params) {
		this.encrypting = forEncryption;
		if (params instanceof cn.org.bjca.a.b.g.j) {
			byte[] newIv = ((cn.org.bjca.a.b.g.j) params).a();
			if (newIv.length != blockSize) {
				throw new IllegalArgumentException("initialisation vector must be the same length as block size");
			}
			iv = newIv;
			params = ((cn.org.bjca.a.b.g.j) params).b();
		} else {
			iv = new byte[blockSize];
		}
		c();
		cipher.a(forEncryption, params);
	}

	@Override
	public String a() {
		return cipher.a() + "/CBC";
	}

	@Override
	public int b() {
		return blockSize;
	}

	@Override
	public int a(byte[] in, int inOff, byte[] out, int outOff) {
		if (encrypting) {
			byte[] x = new byte[blockSize];
			for (int n = 0; n < blockSize; n++) x[n] = (byte) (chain[n] ^ in[inOff + n]);
			int len = cipher.a(x, 0, out, outOff);
			System.arraycopy(out, outOff, chain, 0, blockSize);
			return len;
		}
		byte[] saved = new byte[blockSize];
		System.arraycopy(in, inOff, saved, 0, blockSize);
		int len = cipher.a(in, inOff, out, outOff);
		for (int n = 0; n < blockSize; n++) out[outOff + n] ^= chain[n];
		chain = saved;
		return len;
	}

	@Override
	public void c() {
		chain = iv.clone();
		cipher.c();
	}
}
