// Stand-in for the Tencent iLive SDK (live video, not served on any registry): the view of one member's video. No video
// reaches this stand-in: the view shows the member's identifier.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AVVideoView extends TextView {
	public static final int SRC_TYPE_CAMERA = 1;
	public static final int SRC_TYPE_SCREEN = 2;

	private final String identifier;
	private final int videoSrcType;

	public AVVideoView(Context context, String identifier, int videoSrcType) {
		super(context);
		this.identifier = identifier;
		this.videoSrcType = videoSrcType;
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setText(identifier);
	}

	public String getIdentifier() {
		return identifier;
	}

	public int getVideoSrcType() {
		return videoSrcType;
	}
}
