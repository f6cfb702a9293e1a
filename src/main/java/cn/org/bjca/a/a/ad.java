package cn.org.bjca.a.a;

/**
 * DER NULL
 */
public class ad extends aa {
	@Override
	public int getTag() {
		return 0x05;
	}

	@Override
	public byte[] getContents() {
		return new byte[0];
	}
}
