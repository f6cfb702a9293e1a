/*
 * Touch handling for the confirm, cancel and erase buttons of a SignDialogView. Confirm requires a
 * non-empty inputEditor, no pending submission and at least commitmentLength characters; it then
 * sets signaturePending, confirms and closes the activity. Cancel closes the activity and calls
 * onCancel. Erase deletes one character and clears signView.
 */
package cn.org.bjca.anysign.android.api.core;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

/**
 *
 *    button 触笔监听器
 */
final class SuperSignButtonTouchListener implements View.OnTouchListener {

	/**
	 * The dialog whose editor, pad, handler and flags are read and changed here.
	 */
	private SignDialogView panel;
	private final Button confirmButton;
	private final Button cancelButton;
	private final ImageButton eraseButton;

	SuperSignButtonTouchListener(SignDialogView panel, Button confirmButton, Button cancelButton, ImageButton eraseButton) {
		this.panel = panel;
		this.confirmButton = confirmButton;
		this.cancelButton = cancelButton;
		this.eraseButton = eraseButton;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {

		// ACTION_DOWN returns true so this listener keeps getting the rest of the gesture; the
		// action runs only on ACTION_UP.
		if (view.equals(confirmButton)) { //确认键

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				// An empty editor or a submission already in progress shows a toast and stops, so
				// a second tap cannot confirm twice.
				if (panel.inputEditor.length() == 0 || panel.signaturePending) { //处于签名提交状态
					Toast.makeText(panel.appContext, "\u8bf7\u8f93\u5165\u7b7e\u540d\u4fe1\u606f", Toast.LENGTH_SHORT).show();
					return false;
				}

				// Text shorter than commitmentLength times 4 characters sends message 5 instead of
				// confirming; with a length of 3, 11 characters gives 2 and is rejected.
				if ((panel.inputEditor.getEditableText().length() / 4) < panel.commitmentLength) {
					// Message 5 is left to uiHandler; the panel is not confirmed.
					Message message = panel.uiHandler.obtainMessage();
					message.what = 5;
					panel.uiHandler.sendMessage(message);
					return false;
				}
				// The pending flag is set before confirm() and closeActivity() run, so any touch
				// arriving meanwhile is turned away by the check above.
				panel.signaturePending = true;
				panel.confirm();
				panel.closeActivity();
			} else {
				// Moves and other actions are consumed but do nothing.
				return true;
			}
		} else if (view.equals(cancelButton)) {//取消键

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// The activity is closed before onCancel is called, and onCancel is skipped when
				// no listener is set.
				panel.closeActivity();
				if (panel.confirmListener!=null){
					panel.confirmListener.onCancel();
				}
			}
			return true;
		} else if (view.equals(eraseButton)) {//擦除键

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				// Both branches clear the pad only when a character was deleted, whatever the
				// cursor position.
				if (panel.inputEditor.getSelectionStart() == panel.inputEditor.length()) {
					if (panel.inputEditor.deleteFace()) {
						panel.signView.clear();    //清除画笔
					}
				} else {
					if (panel.inputEditor.deleteFace()) {

						panel.signView.clear();    //清除画笔
					}
				}
			} else {
				return true;
			}
		}
		// Confirm and erase fall through to false after ACTION_UP, as do touches on other views.
		return false;
	}
}
