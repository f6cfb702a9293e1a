/*
 * Touch handler for the handwriting dialog's OK, pen and cancel buttons, showing pressed drawables
 * on touch down and acting on touch up. OK saves boardView and notifies the owner's listener
 * before dismissing. The pen button toggles the owner's ready flag between pen and eraser modes.
 * Cancel dismisses and then notifies.
 */
package cn.org.bjca.anysign.android.api.core;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import cn.org.bjca.anysign.android.api.config.ConfigManager;

/**
 * 手写事件处理器
 */
final class HandwritingTouchListener implements View.OnTouchListener {

	/**
	 * 所有者
	 */
	private CommentDialog owner;

	private final ImageButton penButton;

	private final ImageButton okButton;

	private final ConfigManager configManager;

	private final ImageButton cancelButton;

	HandwritingTouchListener(CommentDialog owner, ImageButton pOk,
			ConfigManager pConfig, ImageButton pPen, ImageButton pCancel) {
		this.owner = owner;
		okButton = pOk;
		configManager = pConfig;
		penButton = pPen;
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
				// Confirms only when isEmpty() returns true; otherwise the release falls through
				// and returns false.
				if (owner.boardView.isEmpty()) {
					owner.finished = true;
					owner.boardView.save();
					if (owner.confirmListener != null) {
						owner.confirmListener.onConfirm();
					}
					owner.dismissDialog();
				}
			} else {
				return true;
			}
		} else if (view.equals(penButton)) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// The pressed drawable follows ready: pen-pressed while ready, eraser-pressed
				// otherwise, matching the icon shown in each state.
				if (owner.ready) {
					view.setBackgroundDrawable(owner.configManager.getPenP());
				} else {
					view.setBackgroundDrawable(owner.configManager.getEraserP());
				}
				return true;

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// While ready, a release shows the eraser icon, calls boardView.release() and
				// clears ready. Otherwise it shows the pen icon, clears the board and sets ready
				// again.
				if (owner.ready) {
					view.setBackgroundDrawable(owner.configManager.getEraser());
					owner.boardView.release();
					owner.ready = false;
				} else {
					view.setBackgroundDrawable(owner.configManager.getPen());
					owner.boardView.clear();
					owner.ready = true;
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
					// On cancel the board is saved only when ConfigManager holds a bitmap buffer.
					if (configManager.getBitmapBuffer() != null) {
						owner.boardView.save();
					}
					owner.confirmListener.onCancel();
				}
			}
			return true;
		}
		return false;
	}
}
