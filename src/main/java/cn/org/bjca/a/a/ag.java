package cn.org.bjca.a.a;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

/**
 * DER OBJECT IDENTIFIER, kept as its dotted text ("1.2.840.113549.1.1.5").
 */
public class ag extends aa {
	private final String id;

	public ag(String id) {
		if (id == null || !id.matches("[0-2](\\.\\d+)+")) {
			throw new IllegalArgumentException("string " + id + " not an OID");
		}
		this.id = id;
	}

	/** the dotted identifier */
	public String e() {
		return id;
	}

	/** decodes the content octets of an OBJECT IDENTIFIER */
	static ag fromContents(byte[] c) {
		StringBuilder sb = new StringBuilder();
		BigInteger v = BigInteger.ZERO;
		boolean first = true;
		for (byte b : c) {
			v = v.shiftLeft(7).or(BigInteger.valueOf(b & 0x7F));
			if ((b & 0x80) == 0) {
				if (first) {
					int head = v.intValue();
					int arc = head < 40 ? 0 : (head < 80 ? 1 : 2);
					sb.append(arc).append('.').append(v.subtract(BigInteger.valueOf(arc * 40L)));
					first = false;
				} else {
					sb.append('.').append(v);
				}
				v = BigInteger.ZERO;
			}
		}
		return new ag(sb.toString());
	}

	@Override
	public int getTag() {
		return 0x06;
	}

	@Override
	public byte[] getContents() {
		String[] parts = id.split("\\.");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeArc(out, new BigInteger(parts[0]).multiply(BigInteger.valueOf(40)).add(new BigInteger(parts[1])));
		for (int i = 2; i < parts.length; i++) {
			writeArc(out, new BigInteger(parts[i]));
		}
		return out.toByteArray();
	}

	private static void writeArc(ByteArrayOutputStream out, BigInteger v) {
		int groups = Math.max(1, (v.bitLength() + 6) / 7);
		for (int i = groups - 1; i >= 0; i--) {
			int b = v.shiftRight(i * 7).intValue() & 0x7F;
			out.write(i > 0 ? (b | 0x80) : b);
		}
	}

	@Override
	public String toString() {
		return id;
	}
}
