/*
 * Reacts to recognition outcomes sent to the sign panel as codes 1, 2 or 3. Code 1 accepts the
 * current stroke by forwarding either an input-full signal (4) or a scaled bitmap (1) to the
 * panel's uiHandler. Codes 2 and 3 report a missing network or a recognition error and then clear
 * the pen view.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class ErrorMessageHandler extends Handler {
	private SignPanel owner;

	ErrorMessageHandler(SignPanel paramSignPanel) {
		this.owner = paramSignPanel;
	}

	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);

		switch (paramMessage.what) {
		default:
			return;
		case 1:
			this.owner.penView.hasDrawn = false;
			// Each entered character occupies four positions in the input (one "face"
			// placeholder), so dividing by 4 gives the count of characters entered; once that
			// reaches textSize, no more input is accepted.
			if ((this.owner.inputEdit.getCursorIndex() / 4 >= this.owner.textSize)
					|| (this.owner.inputEdit.getContent().length() / 4 >= this.owner.textSize)) {
				Message localMessage3 = this.owner.uiHandler.obtainMessage();
				localMessage3.what = 4;
				this.owner.uiHandler.sendMessage(localMessage3);
			} else {
				Bitmap bitmap =this.owner.getScaledBitmap();
				Message localMessage4 = this.owner.uiHandler.obtainMessage();
				localMessage4.what = 1;
				localMessage4.obj = bitmap;
				this.owner.uiHandler.sendMessage(localMessage4);
			}
			// Returning here skips the final clear, so the stroke stays on the pen view until the
			// uiHandler has dealt with the message.
			return;
		case 2:
			Toast.makeText(this.owner.context.getApplicationContext(), "当前没有可用网络无法识别！", Toast.LENGTH_LONG).show();
			break;
		case 3:
			// A lastText of "-1" shows the configured error text, or nothing when that text is
			// empty; any other value is only logged, and both paths then clear the pen.
			if (this.owner.lastText.equals("-1")) {
				if (!this.owner.commentObj.distinguishErrorText.equals("")) {
					Toast.makeText(this.owner.context.getApplicationContext(), this.owner.commentObj.distinguishErrorText, Toast.LENGTH_LONG).show();
				}
				break;
			}
			Log.e("distinguish error code:", this.owner.lastText);
			break;
		}
		this.owner.penView.clear();
	}
}
