package cn.org.bjca.a.a;

/**
 * Any DER primitive without its own class here (octet and bit strings, text strings, times,
 * context-tagged values): keeps tag and contents as read.
 */
public class ah extends aa {
	private final int tag;
	private final byte[] contents;

	public ah(int tag, byte[] contents) {
		this.tag = tag;
		this.contents = contents;
	}

	@Override
	public int getTag() {
		return tag;
	}

	@Override
	public byte[] getContents() {
		return contents.clone();
	}

	/** the octets of an OCTET STRING, or of a BIT STRING without its unused-bits octet */
	public byte[] g() {
		if (tag == 0x03 && contents.length > 0) {
			byte[] r = new byte[contents.length - 1];
			System.arraycopy(contents, 1, r, 0, r.length);
			return r;
		}
		return contents.clone();
	}

	/** the contents read as text (UTF-8 for string types, as-is for times) */
	public String a() {
		try {
			if (tag == 0x1E) {
				return new String(contents, "UTF-16BE");
			}
			return new String(contents, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return new String(contents);
		}
	}

	/** the value of an explicit context tag, parsed */
	public aa h() throws java.io.IOException {
		return new e_2(contents).a();
	}

	public static ah octets(byte[] value) {
		return new ah(0x04, value);
	}

	public static ah bits(byte[] value) {
		byte[] c = new byte[value.length + 1];
		System.arraycopy(value, 0, c, 1, value.length);
		return new ah(0x03, c);
	}

	public static ah utf8(String value) {
		try {
			return new ah(0x0C, value.getBytes("UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static ah tagged(int number, aa value) {
		return new ah(0xA0 | number, value.getEncoded());
	}
}
