/*
 * Request codes passed to HttpClient; the version check sends CHECK_APP_VIERSION_CODE.
 */
package com.talrolix.android.system.server;

public class SystemServerCode {

	/**成功码*/
	public static final String AUTH_CODE = "0000";
	/**检查新版本*/
	public static final String CHECK_APP_VIERSION_CODE = "9999";
}
