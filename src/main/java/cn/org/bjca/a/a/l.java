package cn.org.bjca.a.a;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * DER SEQUENCE (or SET, tag 0x31) of objects.
 */
public class l extends aa {
	private final int tag;
	private final List<aa> items = new ArrayList<aa>();

	public l(aa... values) {
		this(0x30, values);
	}

	public l(int tag, aa... values) {
		this.tag = tag;
		for (aa v : values) {
			if (v != null) items.add(v);
		}
	}

	/** number of objects */
	public int size() {
		return items.size();
	}

	/** the object at index */
	public aa a(int index) {
		return items.get(index);
	}

	@Override
	public int getTag() {
		return tag;
	}

	@Override
	public byte[] getContents() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (aa v : items) {
			byte[] e = v.getEncoded();
			out.write(e, 0, e.length);
		}
		return out.toByteArray();
	}

	public static l set(aa... values) {
		return new l(0x31, values);
	}
}
