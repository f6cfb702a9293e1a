package cn.org.bjca.a.a;

import java.io.ByteArrayOutputStream;

/**
 * DER object: a tag and its content octets; {@link #getEncoded()} gives the full TLV encoding.
 */
public abstract class aa {

	/** the identifier octet */
	public abstract int getTag();

	/** the content octets, without tag and length */
	public abstract byte[] getContents();

	public byte[] getEncoded() {
		return encode(getTag(), getContents());
	}

	public static byte[] encode(int tag, byte[] contents) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(tag);
		int len = contents.length;
		if (len < 0x80) {
			out.write(len);
		} else {
			int n = 0;
			for (int v = len; v > 0; v >>>= 8) n++;
			out.write(0x80 | n);
			for (int i = n - 1; i >= 0; i--) out.write(len >>> (i * 8));
		}
		out.write(contents, 0, len);
		return out.toByteArray();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof aa && java.util.Arrays.equals(((aa) o).getEncoded(), getEncoded());
	}

	@Override
	public int hashCode() {
		return java.util.Arrays.hashCode(getEncoded());
	}
}
