// Stand-in for the Tencent ttpic SDK (face tracking and video pendants, not served on any
// registry): material preferences.
package com.tencent.ttpic.util;

public class VideoPrefsUtil {
	private static boolean materialMute;

	public static void setMaterialMute(boolean mute) {
		materialMute = mute;
	}

	public static boolean isMaterialMute() {
		return materialMute;
	}
}
