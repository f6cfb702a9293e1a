/*
 * A zoomable image that also stores its activity and usable screen size, and raises the zoom limit
 * based on them.
 */
package com.talrolix.misp.asp.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

/**
 * 全屏看图：可缩放拖动的图片，记录所在界面与可用的屏幕高宽。
 */
public class ZoomImageView extends SupportZoomImageView {
	private Activity mActivity;
	private int screenHeight;
	private int screenWidth;

	public ZoomImageView(Context context) {
		super(context);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	/** 可用的屏幕高（去掉状态栏）与宽；放大的上限取二者能容下的倍数 */
	public void setScreen_H_W(int screenHeight, int screenWidth) {
		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;
		if (getDrawable() != null && getDrawable().getIntrinsicWidth() > 0) {
			// fit is the larger of the width and height ratios. A 500×400 image on a 1080 wide,
			// 1920 high screen gives max(2.16, 4.8) = 4.8, so the limit becomes 9.6. The limit
			// never drops below 3, and this step is skipped if no drawable is set yet.
			float fit = Math.max(screenWidth / (float) getDrawable().getIntrinsicWidth(),
					screenHeight / (float) Math.max(1, getDrawable().getIntrinsicHeight()));
			setMaxZoom(Math.max(3f, fit * 2));
		}
	}
}
