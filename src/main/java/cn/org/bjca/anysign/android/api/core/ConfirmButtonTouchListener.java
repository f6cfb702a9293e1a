/*
 * Touch handler for the OK and cancel buttons of a CommentDialog whose drawing surface is
 * twoScreenView. It swaps each button between its pressed and normal drawables from ConfigManager
 * and acts on release. OK marks the owner finished, saves the view, notifies confirmListener and
 * dismisses. Cancel dismisses first and then notifies.
 */
package cn.org.bjca.anysign.android.api.core;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import cn.org.bjca.anysign.android.api.config.ConfigManager;

/**
 * 提交事件处理器
 */
final class ConfirmButtonTouchListener implements View.OnTouchListener {

	/**
	 * 所有者
	 */
	private CommentDialog owner;

	private final ImageButton okButton;

	private final ConfigManager configManager;

	private final ImageButton cancelButton;

	ConfirmButtonTouchListener(CommentDialog owner, ImageButton pOk,
			ConfigManager pConfig, ImageButton pCancel) {
		this.owner = owner;
		okButton = pOk;
		configManager = pConfig;
		cancelButton = pCancel;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (view.equals(okButton)) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.setBackgroundDrawable(configManager.getOKP());
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				view.setBackgroundDrawable(configManager.getOK());
				// Confirmation runs only when isEmpty() returns true; otherwise releasing OK just
				// restores the drawable and falls through to return false.
				if (owner.twoScreenView.isEmpty()) {
					owner.finished = true;
					owner.twoScreenView.save();
					if (owner.confirmListener != null) {
						owner.confirmListener.onConfirm();
					}
					owner.dismissDialog();
				}
			} else {
				return true;
			}
		} else if (view.equals(cancelButton)) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.setBackgroundDrawable(configManager.getCancelP());
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				view.setBackgroundDrawable(configManager.getCancel());
				owner.dismissDialog();
				if (owner.confirmListener != null) {
					// On cancel the board view is saved only when ConfigManager holds a bitmap
					// buffer, and only when a listener is set.
					if (configManager.getBitmapBuffer() != null) {
						owner.boardView.save();
					}
					owner.confirmListener.onCancel();
				}
			}
			return true;
		}
		// Touches on views other than the two buttons are not consumed.
		return false;
	}
}
