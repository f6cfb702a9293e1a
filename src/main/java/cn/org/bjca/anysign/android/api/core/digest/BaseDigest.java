/*
 * The abstract digest contract: bytes are fed in with update, then doFinal writes the result at an
 * offset and returns its length; the protected hooks cover block processing, padding and length.
 */
package cn.org.bjca.anysign.android.api.core.digest;

/**
 * Base of the kit's message digests.
 */
public abstract class BaseDigest {

	public abstract String getAlgorithmName();

	public abstract int getDigestSize();

	public abstract void update(byte in);

	public abstract void update(byte[] in, int inOff, int length);

	/** writes the digest to out at outOff and returns its length */
	public abstract int doFinal(byte[] out, int outOff);

	public abstract void reset();

	protected abstract void processLength(long bitLength);

	protected abstract void processBlock(byte[] in, int position);

	protected abstract void processPadding();
}
