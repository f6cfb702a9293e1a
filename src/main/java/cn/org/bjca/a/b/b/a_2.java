package cn.org.bjca.a.b.b;

import cn.org.bjca.a.b.f_2;
import cn.org.bjca.a.b.g_2;
import cn.org.bjca.a.b.k;
import cn.org.bjca.a.b.c.e;
import cn.org.bjca.a.b.g.n;

import java.security.SecureRandom;

/**
 * PKCS#1 v1.5 padding over raw RSA: block type 2 (random) with a public key, type 1 (0xFF) with a
 * private key.
 */
public class a_2 implements cn.org.bjca.a.b.a_2 {
	private final e engine;
	private boolean encrypting;
	private boolean privateKey;
	private final SecureRandom random = new SecureRandom();

	public a_2(e engine) {
		this.engine = engine;
	}

	@Override
	public void a(boolean forEncryption, f_2 key) {
		this.encrypting = forEncryption;
		this.privateKey = ((n) key).a();
		engine.a(forEncryption, key);
	}

	@Override
	public byte[] a(byte[] in, int inOff, int len) throws k {
		int k = engine.b();
		if (encrypting) {
			if (len > k - 11) {
				throw new k("input data too large");
			}
			byte[] block = new byte[k];
			block[1] = (byte) (privateKey ? 1 : 2);
			for (int i = 2; i < k - len - 1; i++) {
				if (privateKey) {
					block[i] = (byte) 0xFF;
				} else {
					byte b;
					do {
						b = (byte) random.nextInt(256);
					} while (b == 0);
					block[i] = b;
				}
			}
			System.arraycopy(in, inOff, block, k - len, len);
			return leftPad(engine.a(block, 0, k), k);
		}
		byte[] block = leftPad(engine.a(in, inOff, len), k);
		if (block[0] != 0 || (block[1] != 1 && block[1] != 2)) {
			throw new g_2("unknown block type");
		}
		int i = 2;
		while (i < k && block[i] != 0) {
			if (block[1] == 1 && block[i] != (byte) 0xFF) {
				throw new g_2("block padding incorrect");
			}
			i++;
		}
		if (i >= k || i < 10) {
			throw new g_2("no data in block");
		}
		byte[] data = new byte[k - i - 1];
		System.arraycopy(block, i + 1, data, 0, data.length);
		return data;
	}

	private static byte[] leftPad(byte[] v, int k) {
		if (v.length >= k) {
			return v;
		}
		byte[] r = new byte[k];
		System.arraycopy(v, 0, r, k - v.length, v.length);
		return r;
	}
}
