/*
 * A lazily created shared instance whose method reads the leading digits of the OS release string.
 */
package cn.org.bjca.anysign.android.api.core.domain;

import android.content.Context;
import android.os.Build;

/**
 * 设备信息
 */
public final class DeviceInfo {

	private static DeviceInfo instance;

	private DeviceInfo() {
	}

	/**
	 * Synchronized so that two first calls at the same time still create only one instance.
	 */
	public static synchronized DeviceInfo getDeviceInfo(Context context) {
		if (instance == null) {
			instance = new DeviceInfo();
		}
		return instance;
	}

	/**
	 * 系统主版本号，例如 Android 8.1 为 8
	 */
	public int getDeviceOSInt() {
		String release = Build.VERSION.RELEASE;
		if (release == null) {
			return 0;
		}
		int end = 0;
		// For example, "8.1" gives 8 and "10" gives 10; a release string that does not start with
		// a digit gives 0.
		while (end < release.length() && Character.isDigit(release.charAt(end))) {
			end++;
		}
		return end == 0 ? 0 : Integer.parseInt(release.substring(0, end));
	}
}
