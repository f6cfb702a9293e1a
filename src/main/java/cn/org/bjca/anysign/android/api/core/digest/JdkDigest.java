/*
 * Adapts a platform MessageDigest to BaseDigest by passing each public call straight through; the
 * block, padding and length hooks stay empty because the platform does that work.
 */
package cn.org.bjca.anysign.android.api.core.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A {@link BaseDigest} computed by the platform's MessageDigest; resets after doFinal.
 */
abstract class JdkDigest extends BaseDigest {
	private final MessageDigest md;

	JdkDigest(String algorithm) {
		try {
			md = MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			// An unknown algorithm name comes out of the constructor as an unchecked exception.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public final String getAlgorithmName() {
		return md.getAlgorithm();
	}

	@Override
	public final int getDigestSize() {
		return md.getDigestLength();
	}

	@Override
	public final void update(byte in) {
		md.update(in);
	}

	@Override
	public final void update(byte[] in, int inOff, int length) {
		md.update(in, inOff, length);
	}

	@Override
	public final int doFinal(byte[] out, int outOff) {
		// digest() also resets md, so the next update starts a new message; out needs
		// getDigestSize bytes free from outOff, or arraycopy throws.
		byte[] r = md.digest();
		System.arraycopy(r, 0, out, outOff, r.length);
		return r.length;
	}

	@Override
	public final void reset() {
		md.reset();
	}

	@Override
	protected final void processLength(long bitLength) {
	}

	@Override
	protected final void processBlock(byte[] in, int position) {
	}

	@Override
	protected final void processPadding() {
	}
}
