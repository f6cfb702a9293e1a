/*
 * A touch listener for a SignPanel toolbar with OK, eraser and cancel buttons. Presses show
 * pressed backgrounds, and releases confirm, toggle the pen and eraser mode, or cancel. The OK and
 * cancel images come from the given ConfigManager, while the eraser images come from the panel's
 * own config.
 */
package cn.org.bjca.anysign.android.api.core;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import cn.org.bjca.anysign.android.api.config.ConfigManager;

final class ToolbarTouchListener implements View.OnTouchListener {
    private SignPanel owner;
    private final ConfigManager manager;
    private final ImageButton okButton;
    private final ImageButton cancelButton;
    private final ImageButton eraserButton;

    /**
     * The argument order is OK, config, eraser, cancel, so the second and third buttons must be
     * passed in that order.
     */
    ToolbarTouchListener(SignPanel SignPanel, ImageButton imageButton, ConfigManager config, ImageButton imageButton2, ImageButton imageButton3) {
        this.owner = SignPanel;
        this.okButton = imageButton;
        this.manager = config;
        this.eraserButton = imageButton2;
        this.cancelButton = imageButton3;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z = true;
        if (view.equals(this.okButton)) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                view.setBackgroundDrawable(this.manager.getOKP());
                return z;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.setBackgroundDrawable(this.manager.getOK());
                // The confirm path runs only when isEmpty() reports true: mark done, redo, notify
                // onConfirm, then finish signing.
                if (this.owner.whiteBoardView.isEmpty()) {
                    this.owner.isDone = true;
                    this.owner.whiteBoardView.redo();
                    if (this.owner.confirmListener != null) {
                        this.owner.confirmListener.onConfirm();
                    }
                    this.owner.finishSigning();
                }
            } else {
                return z;
            }
        } else if (view.equals(this.eraserButton)) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // The pressed image shows the mode a release will switch to: the pen while in
                // recognition mode, the eraser otherwise.
                if (this.owner.isDistinguish) {
                    view.setBackgroundDrawable(this.owner.config.getPenP());
                } else {
                    view.setBackgroundDrawable(this.owner.config.getEraserP());
                }
                return z;
            } else if (motionEvent.getAction() ==MotionEvent.ACTION_UP) {
                // A release toggles isDistinguish. Leaving that mode calls release on the board
                // and shows the eraser image. Entering it clears the board and shows the pen
                // image.
                if (this.owner.isDistinguish) {
                    view.setBackgroundDrawable(this.owner.config.getEraser());
                    this.owner.whiteBoardView.release();
                    this.owner.isDistinguish = false;
                } else {
                    view.setBackgroundDrawable(this.owner.config.getPen());
                    this.owner.whiteBoardView.clear();
                    this.owner.isDistinguish = true;
                }
            } else {
                return z;
            }
        } else if (view.equals(this.cancelButton)) {
            if (motionEvent.getAction() ==MotionEvent.ACTION_DOWN) {
                view.setBackgroundDrawable(this.manager.getCancelP());
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.setBackgroundDrawable(this.manager.getCancel());
                // Signing finishes before onCancel is sent. redo runs only when both a listener
                // and a bitmap buffer exist.
                this.owner.finishSigning();
                if (this.owner.confirmListener != null) {
                    if (this.manager.getBitmapBuffer() != null) {
                        this.owner.whiteBoardView.redo();
                    }
                    this.owner.confirmListener.onCancel();
                }
            }
            return z;
        }
        return false;
    }
}
