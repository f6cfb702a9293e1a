package cn.org.bjca.anysign.android.api.core;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

/**
 * Touch handling for the confirm, cancel and backspace buttons. These act only on ACTION_UP (1).
 */
final class NormalCommentButtonTouchListener implements View.OnTouchListener {
    private SignPanel owner;
    private final Button confirmButton;
    private final Button cancelButton;
    private final ImageButton backspaceButton;

    NormalCommentButtonTouchListener(SignPanel paramSignPanel, Button paramButton1,
                         Button paramButton2, ImageButton paramImageButton) {
        this.owner = paramSignPanel;
        this.confirmButton = paramButton1;
        this.cancelButton = paramButton2;
        this.backspaceButton = paramImageButton;
    }

    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        if (paramView.equals(this.confirmButton)) {
            // The action value 0 is already covered by != 1. Every event except ACTION_UP is
            // consumed without acting.
            if (paramMotionEvent.getAction() == 0 || paramMotionEvent.getAction() != 1)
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
                Message localMessage = this.owner.uiHandler.obtainMessage();
                localMessage.what = 5;
                this.owner.uiHandler.sendMessage(localMessage);
                return false;
            }
            // Marks the panel as confirmed before notifying the listener and dismissing.
            this.owner.isDone = true;
            if (this.owner.confirmListener != null)
                this.owner.confirmListener.onConfirm();
            this.owner.finishSigning();
        } else if (paramView.equals(this.cancelButton)) {
            if (paramMotionEvent.getAction() == 1) {
                // Dismiss runs before onCancel, so the listener sees the panel already closed.
                this.owner.finishSigning();
                if (this.owner.confirmListener != null) {
                    this.owner.confirmListener.onCancel();
                }
            }
            return true;
        } else if (paramView.equals(this.backspaceButton)) {
            if (paramMotionEvent.getAction() == 0 || paramMotionEvent.getAction() != 1) {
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
        return false;
    }
}
