// Stand-in for the Tencent iLive SDK (live video, not served on any registry): the view holding the room's video views,
// the first full size and the others small along the bottom.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AVRootView extends FrameLayout {
	private final List<AVVideoView> views = new ArrayList<AVVideoView>();

	public AVRootView(Context context) {
		super(context);
	}

	public AVRootView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AVVideoView getUserAvVideoView(String identifier, int videoSrcType) {
		for (AVVideoView view : views) {
			if (view.getIdentifier().equals(identifier) && view.getVideoSrcType() == videoSrcType) {
				return view;
			}
		}
		return null;
	}

	public AVVideoView addUserView(String identifier, int videoSrcType) {
		AVVideoView view = getUserAvVideoView(identifier, videoSrcType);
		if (view != null || identifier == null) {
			return view;
		}
		view = new AVVideoView(getContext(), identifier, videoSrcType);
		LayoutParams params;
		if (views.isEmpty()) {
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		} else {
			int size = getResources().getDisplayMetrics().widthPixels / 4;
			params = new LayoutParams(size, size * 4 / 3, Gravity.BOTTOM | Gravity.START);
			params.leftMargin = (views.size() - 1) * size;
		}
		views.add(view);
		addView(view, params);
		return view;
	}

	public void removeUserView(String identifier) {
		for (int i = views.size() - 1; i >= 0; i--) {
			if (views.get(i).getIdentifier().equals(identifier)) {
				removeView(views.remove(i));
			}
		}
	}

	public void removeAllUserViews() {
		for (AVVideoView view : views) {
			removeView(view);
		}
		views.clear();
	}
}
