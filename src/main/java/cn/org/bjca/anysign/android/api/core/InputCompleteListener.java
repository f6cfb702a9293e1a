/*
 * Decides what happens to a finished stroke: it signals that input is full (4), asks for
 * recognition (6), or sends the scaled stroke bitmap (1) to the panel's uiHandler. Nothing is sent
 * unless the pen view reports that something was drawn.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;
import android.os.Message;

import cn.org.bjca.anysign.android.api.core.UI.DoodleView;

final class InputCompleteListener implements DoodleView.CaptureListener {
	private SignPanel owner;

	InputCompleteListener(SignPanel paramSignPanel) {
		this.owner = paramSignPanel;
	}

	public void onFinish() {

		// Clearing hasDrawn first means one capture produces only one message.
		if (this.owner.penView.hasDrawn) {
			this.owner.penView.hasDrawn = false;
			if ((this.owner.inputEdit.getCursorIndex() / 4 >= this.owner.textSize)
					|| (this.owner.inputEdit.getContent().length() / 4 >= this.owner.textSize)) {
				Message localMessage = this.owner.uiHandler.obtainMessage();
				localMessage.what = 4;
				this.owner.uiHandler.sendMessage(localMessage);
			} else if((this.owner.commentObj.isdistinguish)&&DistinguishManager.getInstance().enabled){
				Message localMessage = this.owner.uiHandler.obtainMessage();

				localMessage.what = 6;
				this.owner.uiHandler.sendMessage(localMessage);
			}
			else {
				Bitmap bitmap =this.owner.getScaledBitmap();
				Message localMessage = this.owner.uiHandler.obtainMessage();
				localMessage.what = 1;
				localMessage.obj = bitmap;
				this.owner.uiHandler.sendMessage(localMessage);
			}
		}
	}
}
