/*
 * Handler for recognition outcome codes. Code 1 stops stroke smoothing, interrupts a live
 * workerThread and confirms the dialog. Code 2 shows a no-network toast and clears the strokes.
 * Code 3 shows an error toast, clears the strokes and interrupts a live workerThread.
 */
package cn.org.bjca.anysign.android.api.core;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handles RecognizeThread outcomes. Every case except unknown codes dismisses the progress dialog
 * shown by NormalSignButtonTouchListener.
 */
final class ResultHandler extends Handler {
	private SignDialogView dialog;

	ResultHandler(SignDialogView dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if (dialog.progressDialog != null) {
				dialog.progressDialog.cancel();
				dialog.progressDialog = null;
			}
			dialog.signView.stopSmoothing();
			// workerThread is set to null only inside this branch, so a thread that has already
			// ended stays referenced.
			if (dialog.workerThread.isAlive()) {
				dialog.workerThread.interrupt();
				dialog.workerThread = null;
			}
			dialog.confirm();
			break;
		case 2:
			Toast toast = Toast.makeText(dialog.appContext
					.getApplicationContext(), "当前没有可用网络无法识别！",
					Toast.LENGTH_LONG);
			toast.show();
			dialog.signView.clear();
			if (dialog.progressDialog != null) {
				dialog.progressDialog.cancel();
				dialog.progressDialog = null;
			}

			break;
		case 3:

			// A "-1" result shows a fixed incorrect-writing message, and any other result text is
			// shown to the user as is.
			if (dialog.pendingText.equals("-1")) {
				Toast t = Toast.makeText(dialog.appContext
						.getApplicationContext(), "书写不正确！", Toast.LENGTH_LONG);
				t.show();
			} else {
				Toast t = Toast.makeText(dialog.appContext
						.getApplicationContext(), dialog.pendingText,
						Toast.LENGTH_LONG);
				t.show();
			}
			dialog.signView.clear();
			if (dialog.workerThread.isAlive()) {
				dialog.workerThread.interrupt();
				dialog.workerThread = null;
			}
			if (dialog.progressDialog != null) {
				dialog.progressDialog.cancel();
				dialog.progressDialog = null;
			}
			break;
		default:
			break;
		}
	}
}
