/*
 * Main-thread handler for recognition outcomes keyed by message.what. Code 1 forwards either the
 * cropped signature (what 1) or a clear request (what 4) to uiHandler. Codes 2 and 3 show a toast
 * or log the code, then clear signView.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class RecognizeHandler extends Handler {

	private SignDialogView dialog;

	RecognizeHandler(SignDialogView dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			dialog.signView.hasDrawn = false;
			// This uses integer division by 4 on both values. With commitmentLength 3, a content
			// length of 11 gives 2 and passes, while 12 gives 3 and falls to the else branch.
			if (dialog.inputEditor.getCursorIndex() / 4 < dialog.commitmentLength
					&& dialog.inputEditor.getContent().length() / 4 < dialog.commitmentLength) {
				Bitmap bitmap = dialog.getCroppedSignature();
				Message enableOKButton = dialog.uiHandler.obtainMessage();
				enableOKButton.what = 1;
				enableOKButton.obj = bitmap;
				dialog.uiHandler.sendMessage(enableOKButton);
			} else {
				Message clearP = dialog.uiHandler.obtainMessage();
				clearP.what = 4;
				dialog.uiHandler.sendMessage(clearP);
			}
			// Returning here skips the signView.clear() at the end, so only codes 2 and 3 reach
			// it.
			return;
		case 2:
			Toast toast = Toast.makeText(dialog.appContext
					.getApplicationContext(), "当前没有可用网络无法识别！",
					Toast.LENGTH_LONG);
			toast.show();
			break;
		case 3:
			if (dialog.pendingText.equals("-1")) {
				// An empty distinguishErrorText suppresses the toast, but the strokes are still
				// cleared.
				if (!dialog.signatureObj.distinguishErrorText.equals("")) {
					Toast t = Toast.makeText(dialog.appContext
							.getApplicationContext(),
							dialog.signatureObj.distinguishErrorText,
							Toast.LENGTH_LONG);
					t.show();
				}

			} else {
				Log.e("distinguish error code:", dialog.pendingText);
			}
			break;
		default:
			return;
		}

		dialog.signView.clear();
	}
}
