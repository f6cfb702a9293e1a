package cn.org.bjca.a.a;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads DER objects from a stream: SEQUENCE/SET as {@link l}, INTEGER as {@link ac}, NULL as
 * {@link ad}, OBJECT IDENTIFIER as {@link ag}, everything else as {@link ah}.
 */
public class e_2 {
	private final InputStream in;

	public e_2(InputStream in) {
		this.in = in;
	}

	public e_2(byte[] data) {
		this(new ByteArrayInputStream(data));
	}

	/** the next object, or null at the end of the stream */
	public aa a() throws IOException {
		int tag = in.read();
		if (tag < 0) {
			return null;
		}
		int len = in.read();
		if (len < 0) {
			throw new IOException("EOF found when length expected");
		}
		if (len > 0x7F) {
			int n = len & 0x7F;
			if (n == 0 || n > 4) {
				throw new IOException("unsupported length encoding");
			}
			len = 0;
			for (int i = 0; i < n; i++) {
				int b = in.read();
				if (b < 0) throw new IOException("EOF found reading length");
				len = (len << 8) | b;
			}
		}
		byte[] contents = new byte[len];
		int off = 0;
		while (off < len) {
			int r = in.read(contents, off, len - off);
			if (r < 0) throw new IOException("EOF found reading contents");
			off += r;
		}
		return build(tag, contents);
	}

	private static aa build(int tag, byte[] contents) throws IOException {
		switch (tag) {
		case 0x30:
		case 0x31: {
			e_2 sub = new e_2(contents);
			java.util.List<aa> items = new java.util.ArrayList<aa>();
			aa item;
			while ((item = sub.a()) != null) items.add(item);
			return new l(tag, items.toArray(new aa[0]));
		}
		case 0x02:
			return new ac(new java.math.BigInteger(contents));
		case 0x05:
			return new ad();
		case 0x06:
			return ag.fromContents(contents);
		default:
			return new ah(tag, contents);
		}
	}

	public void close() throws IOException {
		in.close();
	}

}
