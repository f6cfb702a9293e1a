/*
 * A timer-thread task that posts the same RECOGNIZE message as the erase timer to the view's
 * handler, so the recognition runs on the main thread.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import java.util.TimerTask;

/**
 * Fires when the pen has rested after a stroke: asks for the cell to be recognized.
 */
final class SignViewIdleHandler extends TimerTask {
	private final SignatureView view;

	SignViewIdleHandler(SignatureView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.handler.sendEmptyMessage(SignViewDrawHandler.RECOGNIZE);
	}
}
