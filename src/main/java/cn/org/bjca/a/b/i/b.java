package cn.org.bjca.a.b.i;

import cn.org.bjca.a.b.f_2;
import cn.org.bjca.a.b.j;
import cn.org.bjca.a.b.k;
import cn.org.bjca.a.b.b.a_2;
import cn.org.bjca.a.b.c.e;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * PKCS#1 v1.5 RSA signature over a digest (SHA-1 DigestInfo).
 */
public class b {
	private static final byte[] SHA1_DIGEST_INFO = { 0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a,
			0x05, 0x00, 0x04, 0x14 };

	private final j digest;
	private final a_2 cipher = new a_2(new e());
	private boolean signing;

	public b(j digest) {
		this.digest = digest;
	}

	public void a(boolean forSigning, f_2 key) {
		this.signing = forSigning;
		cipher.a(forSigning, key);
		digest.c();
	}

	/** adds message bytes */
	public void a(byte[] in, int inOff, int len) {
		digest.a(in, inOff, len);
	}

	/** signs the message added so far */
	public byte[] b() throws k {
		if (!signing) {
			throw new IllegalStateException("RSADigestSigner not initialised for signature generation.");
		}
		byte[] info = digestInfo();
		return cipher.a(info, 0, info.length);
	}

	/** signs data in one call */
	public byte[] b(byte[] data) throws k {
		a(data, 0, data.length);
		return b();
	}

	/** checks a signature over the message added so far */
	public boolean a(byte[] signature) {
		if (signing) {
			throw new IllegalStateException("RSADigestSigner not initialised for verification");
		}
		byte[] expected = digestInfo();
		try {
			return Arrays.equals(cipher.a(signature, 0, signature.length), expected);
		} catch (Exception e) {
			return false;
		}
	}

	private byte[] digestInfo() {
		byte[] hash = new byte[digest.b()];
		digest.a(hash, 0);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(SHA1_DIGEST_INFO, 0, SHA1_DIGEST_INFO.length);
		out.write(hash, 0, hash.length);
		return out.toByteArray();
	}
}
