/*
 * Smooths and repaints DoodleView after its delay: optionally smooths the bitmap, invalidates the
 * dirty rectangle padded by 16 px, empties that rectangle, pauses itself, then calls the capture
 * listener's onFinish.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import cn.org.bjca.anysign.android.api.core.common.DelayedThread;

import com.bjca.xinshoushu.utils.GraphicUtil;

final class SmoothingThread extends DelayedThread {
	
	private DoodleView view;

	SmoothingThread(DoodleView v, int delay) {
		super(900);
		view = v;
	}

	@Override
	public final void onTimeout() {

		if (view.antialias) {
			GraphicUtil.SmoothBitmap(view.bitmap);
		}

		view.invalidRect.set(
				Math.round(view.dirtyLeft) - 16,
				Math.round(view.dirtyTop) - 16, 
				Math.round(view.dirtyRight) + 16,
				Math.round(view.dirtyBottom) + 16);
		

        // Inverted extremes make the next touch point both minimum and maximum.
        view.dirtyRight = 0f;
        view.dirtyLeft = view.bitmapWidth;
        view.dirtyBottom = 0f;
        view.dirtyTop = view.bitmapHeight;
		
		view.postInvalidate(view.invalidRect.left, view.invalidRect.top, view.invalidRect.right, view.invalidRect.bottom);

		view.smoothingThread.pause();

		if (view.listener != null) {
			view.listener.onFinish();
		}
	}
}
