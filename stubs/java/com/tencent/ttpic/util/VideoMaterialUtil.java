// Stand-in for the Tencent ttpic SDK (face tracking and video pendants, not served on any
// registry): material settings: the scale at which faces are tracked.
package com.tencent.ttpic.util;

public class VideoMaterialUtil {
	public static double SCALE_FACE_DETECT = 0.25;
}
