/*
 * A touch listener for a SignPanel's OK and cancel buttons. It swaps pressed and normal
 * backgrounds from ConfigManager and, on release, drives the panel's confirm or cancel path.
 */
package cn.org.bjca.anysign.android.api.core;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import cn.org.bjca.anysign.android.api.config.ConfigManager;

final class ConfirmCancelTouchListener implements View.OnTouchListener {
    private SignPanel owner;
    private final ConfigManager manager;
    private final ImageButton okButton;
    private final ImageButton cancelButton;

    ConfirmCancelTouchListener(SignPanel SignPanel, ImageButton imageButton, ConfigManager config, ImageButton imageButton2) {
        this.owner = SignPanel;
        this.okButton = imageButton;
        this.manager = config;
        this.cancelButton = imageButton2;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.equals(this.okButton)) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                view.setBackgroundDrawable(this.manager.getOKP());
                return true;
            } else if (motionEvent.getAction() ==  MotionEvent.ACTION_UP) {
                view.setBackgroundDrawable(this.manager.getOK());
                // With recognition enabled for this comment and also globally, an OK release on a
                // non-empty board stops here and does nothing more.
                if (this.owner.commentObj.isdistinguish && DistinguishManager.getInstance().enabled && !this.owner.whiteBoardView.isEmpty()) {
                    return false;
                }
                // Only when isEmpty() reports true is the panel marked done, redo called,
                // onConfirm sent and signing finished, in that order.
                if (this.owner.whiteBoardView.isEmpty()) {
                    this.owner.isDone = true;
                    this.owner.whiteBoardView.redo();
                    if (this.owner.confirmListener != null) {
                        this.owner.confirmListener.onConfirm();
                    }
                    this.owner.finishSigning();
                }
            } else {
                return true;
            }
        } else if (view.equals(this.cancelButton)) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                view.setBackgroundDrawable(this.manager.getCancelP());
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.setBackgroundDrawable(this.manager.getCancel());
                // Signing finishes before the listener is told about the cancel. redo runs only
                // when both a listener and a bitmap buffer exist.
                this.owner.finishSigning();
                if (this.owner.confirmListener != null) {
                    if (this.manager.getBitmapBuffer() != null) {
                        this.owner.whiteBoardView.redo();
                    }
                    this.owner.confirmListener.onCancel();
                }
            }
            return true;
        }
        return false;
    }
}
