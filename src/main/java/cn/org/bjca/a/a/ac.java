package cn.org.bjca.a.a;

import java.math.BigInteger;

/**
 * DER INTEGER
 */
public class ac extends aa {
	private final BigInteger value;

	public ac(int value) {
		this.value = BigInteger.valueOf(value);
	}

	public ac(BigInteger value) {
		this.value = value;
	}

	/** the value */
	public BigInteger f() {
		return value;
	}

	@Override
	public int getTag() {
		return 0x02;
	}

	@Override
	public byte[] getContents() {
		return value.toByteArray();
	}
}
