// Stand-in for the Tencent ttpic SDK (face tracking and video pendants, not served on any
// registry): a pendant material.
package com.tencent.ttpic.model;

public class VideoMaterial {
	private boolean supportLandscape;

	public boolean isSupportLandscape() {
		return supportLandscape;
	}

	public void setSupportLandscape(boolean supportLandscape) {
		this.supportLandscape = supportLandscape;
	}
}
