/*
 * Runs on a timer thread, so it only posts RECOGNIZE to the view's handler and leaves the
 * recognition itself to the main thread.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import java.util.TimerTask;

/**
 * Fires when the eraser has rested: asks for what is left in the cell to be recognized again.
 */
final class SignViewEraseHandler extends TimerTask {
	private final SignatureView view;

	SignViewEraseHandler(SignatureView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.handler.sendEmptyMessage(SignViewDrawHandler.RECOGNIZE);
	}
}
