/*
 * Dispatches touches on a SignPanel's confirm, cancel and backspace buttons by comparing the
 * touched view. Confirm checks the panel's input before marking it done, notifying confirmListener
 * and finishing. Cancel finishes and then calls onCancel. Backspace deletes one character from
 * inputEdit and clears penView when that succeeds. All three read and change the owner's fields
 * directly, so isDone and the listener are shared with the panel.
 */
package cn.org.bjca.anysign.android.api.core;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

/**
 * Touch handling for the confirm, cancel and backspace buttons. These act only on ACTION_UP.
 */
final class NormalCommentButtonTouchListener implements View.OnTouchListener {
    /**
     * The panel whose fields are read and set; the three buttons are matched against the touched
     * view.
     */
    private SignPanel owner;
    private final Button confirmButton;
    private final Button cancelButton;
    private final ImageButton backspaceButton;

    NormalCommentButtonTouchListener(SignPanel owner, Button confirmButton,
                                     Button cancelButton, ImageButton backspaceButton) {
        this.owner = owner;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.backspaceButton = backspaceButton;
    }

    /**
     * Only ACTION_UP does work; an accepted confirm sets isDone, which makes later confirm taps
     * refuse.
     */
    public boolean onTouch(View view, MotionEvent event) {
        if (view.equals(this.confirmButton)) {
            // ACTION_DOWN is already covered by != ACTION_UP. Every event except ACTION_UP is
            // consumed without acting.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() != MotionEvent.ACTION_UP)
                return true;
            // Returning false here refuses the confirm when the input is empty, the pen still holds
            // ink not yet turned into a character, or isDone is set.
            if ((this.owner.inputEdit.length() == 0)
                    || (this.owner.penView.hasDrawn) || (this.owner.isDone)) {
                return false;
            }
            // Confirm needs textSize slots of four characters each. Example: textSize 3 needs a
            // length of 12 or more.
            if (this.owner.inputEdit.getEditableText().length() / 4 < this.owner.textSize) {
                // Message 5 is left to the panel's uiHandler and the panel is not confirmed.
                Message message = this.owner.uiHandler.obtainMessage();
                message.what = 5;
                this.owner.uiHandler.sendMessage(message);
                return false;
            }
            // Marks the panel as confirmed before notifying the listener and dismissing.
            this.owner.isDone = true;
            if (this.owner.confirmListener != null)
                this.owner.confirmListener.onConfirm();
            this.owner.finishSigning();
        } else if (view.equals(this.cancelButton)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Dismiss runs before onCancel, so the listener sees the panel already closed.
                this.owner.finishSigning();
                if (this.owner.confirmListener != null) {
                    this.owner.confirmListener.onCancel();
                }
            }
            // Cancel consumes every event, including ACTION_DOWN, so it keeps receiving the
            // gesture.
            return true;
        } else if (view.equals(this.backspaceButton)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            // Both branches act the same: deleting a face hides the pen view.
            if (this.owner.inputEdit.getSelectionStart() == this.owner.inputEdit
                    .length()) {
                if (this.owner.inputEdit.deleteFace()) {
                    this.owner.penView.clear();
                }
            } else {
                if (this.owner.inputEdit.deleteFace()) {
                    this.owner.penView.clear();
                }
            }
        }
        // A completed confirm and a handled backspace both end here and return false, as do
        // touches on other views.
        return false;
    }
}
