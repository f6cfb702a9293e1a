/*
 * Passes each pen-down on the first pad to switchToFirst(false), which flushes the second pad if
 * it was in use.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.view.MotionEvent;
import android.view.View;

final class FirstTouchListener implements
		View.OnTouchListener {
	private DualScreenView owner;

	FirstTouchListener(DualScreenView view) {
		this.owner = view;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			this.owner.switchToFirst(false);
			break;

		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the pad itself still receives it and
		// draws.
		return false;
	}
}
