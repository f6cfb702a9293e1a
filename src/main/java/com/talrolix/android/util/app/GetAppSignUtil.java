/*
 * Reads an installed package's signing certificate through PackageManager and hashes it with the
 * MD5 class. Any failure, whether the package is missing or has no signatures, gives null instead
 * of an exception.
 */
package com.talrolix.android.util.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.talrolix.android.util.secret.MD5;

/**
 * 应用签名
 */
public class GetAppSignUtil {

	/**
	 * 应用签名证书的MD5值,取不到时返回null
	 */
	@SuppressWarnings("deprecation")
	public static String getSign(Context context, String packageName) {
		try {
			// GET_SIGNATURES is deprecated in newer SDKs, which is what the SuppressWarnings
			// annotation above covers.
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			if (signatures == null || signatures.length == 0) {
				return null;
			}
			// Only the first certificate is hashed, so for a package signed by several
			// certificates the others are not reflected.
			return MD5.MD5Hashing(signatures[0].toByteArray());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
