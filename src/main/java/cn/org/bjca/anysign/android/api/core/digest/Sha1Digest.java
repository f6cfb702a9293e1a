/*
 * Fixes the platform algorithm name to SHA-1 and passes all work through JdkDigest.
 */
package cn.org.bjca.anysign.android.api.core.digest;

/**
 * SHA-1 message digest (20 bytes).
 */
public final class Sha1Digest extends JdkDigest {
	public Sha1Digest() {
		super("SHA-1");
	}
}
