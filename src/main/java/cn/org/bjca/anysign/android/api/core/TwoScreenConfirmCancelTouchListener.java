/*
 * Touch handling for a SignPanel's confirm and cancel image buttons, swapping pressed and normal
 * drawables from the ConfigManager. A confirm on ACTION_UP does its work only when
 * twoScreenView.isEmpty() is true: it marks the panel done, releases twoScreenView, notifies
 * confirmListener and finishes signing. Cancel finishes signing and then notifies.
 */
package cn.org.bjca.anysign.android.api.core;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import cn.org.bjca.anysign.android.api.config.ConfigManager;

/**
 * Confirm and cancel for the image-button layout. ACTION_DOWN sets the pressed drawable and
 * ACTION_UP restores the normal one.
 */
final class TwoScreenConfirmCancelTouchListener implements View.OnTouchListener {
	private SignPanel owner;
	private final ImageButton confirmButton;
	private final ConfigManager config;
	private final ImageButton cancelButton;

	TwoScreenConfirmCancelTouchListener(SignPanel owner,
			ImageButton confirmButton, ConfigManager config,
			ImageButton cancelButton) {
		this.owner = owner;
		this.confirmButton = confirmButton;
		this.config = config;
		this.cancelButton = cancelButton;
	}

	public boolean onTouch(View view, MotionEvent event) {
		// Starts true, so every event is consumed unless a branch below sets it false.
		boolean bool = true;

		if (view.equals(this.confirmButton)) {
			if (event.getAction() != MotionEvent.ACTION_DOWN){
				if (event.getAction() == MotionEvent.ACTION_UP) {
					view.setBackgroundDrawable(this.config.getOK());
					// Confirm acts only when twoScreenView has content. Otherwise the drawable
					// resets and nothing else happens.
					if (this.owner.twoScreenView.isEmpty()) {
						// bool is still true here, so this sets isDone.
						this.owner.isDone = bool;
						// twoScreenView is released before the listener hears onConfirm.
						this.owner.twoScreenView.release();
						if (this.owner.confirmListener != null)
							this.owner.confirmListener.onConfirm();
						this.owner.finishSigning();
					}
					// ACTION_UP on confirm returns false, whether or not the confirm went through.
					bool = false;
				}
			}	else
				view.setBackgroundDrawable(this.config.getOKP());
		}
		else if (view.equals(this.cancelButton)) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.setBackgroundDrawable(this.config.getCancelP());
			} else {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					view.setBackgroundDrawable(this.config.getCancel());
					// Signing is finished before the listener is told, as in the other cancel
					// handlers.
					this.owner.finishSigning();
					if (this.owner.confirmListener != null) {
						// whiteBoardView is released only when a listener exists and the config
						// holds a bitmap buffer.
						if (this.config.getBitmapBuffer() != null) {
							this.owner.whiteBoardView.release();
						}
						this.owner.confirmListener.onCancel();
					}
				}

		}}else {
			// Touches on other views are not consumed.
			bool = false;
		}

		return bool;
	}
}
