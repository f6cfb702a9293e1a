// Stand-in for the Tencent ttpic SDK (face tracking and video pendants, not served on any
// registry): the pendants of a material drawn over the
// faces found. The stand-in draws no pendant: the source frame comes back unchanged.
package com.tencent.ttpic.filter;

import android.graphics.PointF;

import com.tencent.filter.Frame;
import com.tencent.ttpic.model.VideoMaterial;

import java.util.List;

public class VideoFilterList {
	private final VideoMaterial material;
	private int width;
	private int height;
	private double faceScale;

	public VideoFilterList(VideoMaterial material) {
		this.material = material;
	}

	public VideoMaterial getMaterial() {
		return material;
	}

	public void updateVideoSize(int width, int height, double faceScale) {
		this.width = width;
		this.height = height;
		this.faceScale = faceScale;
	}

	public Frame updateAndRender(int fbo, int textureId, float photoAngle, int width, int height,
			List<List<PointF>> faces, List<float[]> faceAngles, double faceScale) {
		return new Frame(fbo, textureId);
	}
}
