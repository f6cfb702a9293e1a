package cn.org.bjca.a.b.c;

import cn.org.bjca.a.b.d_2;
import cn.org.bjca.a.b.f_2;
import cn.org.bjca.a.b.h_2;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (EDE) on single 8-byte blocks; a 16-byte key is used as K1 K2 K1.
 */
public class b implements d_2 {
	private Cipher cipher;

	@Override
	public void a(boolean forEncryption, f_2 params) {
		if (!(params instanceof cn.org.bjca.a.b.g.i)) {
			throw new IllegalArgumentException("invalid parameter passed to DESede init - " + params.getClass().getName());
		}
		byte[] key = ((cn.org.bjca.a.b.g.i) params).a();
		if (key.length == 16) {
			byte[] k3 = new byte[24];
			System.arraycopy(key, 0, k3, 0, 16);
			System.arraycopy(key, 0, k3, 16, 8);
			key = k3;
		}
		try {
			cipher = Cipher.getInstance("DESede/ECB/NoPadding");
			cipher.init(forEncryption ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
		} catch (Exception e) {
			throw new IllegalArgumentException("DESede init failed: " + e.getMessage());
		}
	}

	@Override
	public String a() {
		return "DESede";
	}

	@Override
	public int b() {
		return 8;
	}

	@Override
	public int a(byte[] in, int inOff, byte[] out, int outOff) {
		if (cipher == null) {
			throw new IllegalStateException("DESede engine not initialised");
		}
		if (inOff + 8 > in.length) {
			throw new h_2("input buffer too short");
		}
		if (outOff + 8 > out.length) {
			throw new h_2("output buffer too short");
		}
		try {
			return cipher.update(in, inOff, 8, out, outOff);
		} catch (Exception e) {
			throw new h_2(e.getMessage());
		}
	}

	@Override
	public void c() {
	}
}
