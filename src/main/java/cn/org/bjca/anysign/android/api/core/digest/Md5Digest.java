/*
 * Fixes the platform algorithm name to MD5 and passes all work through JdkDigest.
 */
package cn.org.bjca.anysign.android.api.core.digest;

/**
 * MD5 message digest (16 bytes).
 */
public final class Md5Digest extends JdkDigest {
	public Md5Digest() {
		super("MD5");
	}
}
