/*
 * Touch handling for a SignDialogView's OK, clear and cancel buttons. On OK release it refuses
 * while a photo is being taken, or when the pad is missing or empty. Otherwise it takes a photo
 * through PhotoTakenCallback, starts recognition on a RecognizeThread behind a progress dialog, or
 * confirms at once. Clear wipes the pad and cancel calls the dialog's cancel.
 */
package cn.org.bjca.anysign.android.api.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.core.domain.SignDialogAttribute;

/**
 * Handles press and release of the OK, clear and cancel buttons. On ACTION_DOWN it swaps in the
 * pressed background, and on ACTION_UP it restores the normal one.
 */
final class NormalSignButtonTouchListener implements View.OnTouchListener {

	private final SignDialogAttribute dialogAttribute;
	private final ConfigManager configManager;
	private final ImageButton okButton;
	private final ImageButton cancelButton;
	private final Context context;
	private final ImageButton clearButton;
	/**
	 * The face-detect task reaches the dialog as callback.touchListener.dialog, so this field is
	 * read from outside the class.
	 */
	SignDialogView dialog;

	NormalSignButtonTouchListener(SignDialogView dialog, ImageButton okTag,
			ConfigManager configManager, Context context,
			ImageButton clearTag, ImageButton cancelTag,
			SignDialogAttribute dialogAttribute) {
		this.dialog = dialog;
		this.okButton = okTag;
		this.configManager = configManager;
		this.context = context;
		this.clearButton = clearTag;
		this.cancelButton = cancelTag;
		this.dialogAttribute = dialogAttribute;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (v.equals(this.okButton)) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				v.setBackground(this.configManager.getOKP());
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// The normal background is restored before any check, so a refused tap still looks
				// released.
				v.setBackground(this.configManager.getOK());
				// Returns here while a capture is in flight, so a second tap cannot start another
				// picture.
				if (this.dialog.cameraRunning) {
					return false;
				}
				if (this.dialog.signView == null) {
					return false;
				}
				// An empty pad shows a prompt and stays open.
				if (!this.dialog.signView.hasDrawn) {
					Toast toast = Toast.makeText(this.context, "请输入签名信息",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return false;
				}
				// With the camera on, confirmation is deferred to PhotoTakenCallback.
				// cameraRunning is set only after takePicture is requested.
				if (dialog.isCameraEnabled() && dialog.cameraEnabled) {
					// The callback gets this listener, which is how the later steps find the
					// dialog.
					dialog.cameraAgent.takePicture(null,
							new PhotoTakenCallback(this, dialogAttribute,
									this.context));
					dialog.cameraRunning = true;
					return false;
				}
				// The recognition path shows a modal progress dialog. ResultHandler dismisses it
				// when it gets message 1, 2 or 3.
				if (this.dialog.signatureObj.isdistinguish) {
					dialog.progressDialog = new ProgressDialog(
							this.dialog.appContext);
					dialog.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					dialog.progressDialog.setMessage("请稍等。。。");
					dialog.progressDialog.setIndeterminate(false);
					dialog.progressDialog.setCancelable(false);
					this.dialog.progressDialog.show();

					DistinguishManager.getInstance();
					// Message 2 is the no-network result. RecognizeThread checks the network again
					// on its own.
					if (!DistinguishManager.isNetworkConnected(this.dialog.appContext)) {
						this.dialog.resultHandler.sendEmptyMessage(2);
					} else {
						// The thread is stored on the dialog and given this listener.
						this.dialog.workerThread = new RecognizeThread(this);
						this.dialog.workerThread.start();
					}
				} else {
					this.dialog.confirm();
				}
				// Every ACTION_UP on OK returns false, whichever branch ran; moves and other
				// actions return true.
				return false;
			} else {
				return true;
			}

		} else if (v.equals(this.clearButton)) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				v.setBackground(this.configManager.getClearP());
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				v.setBackground(this.configManager.getClear());
				// Unlike the OK path, there is no null check on signView here.
				this.dialog.signView.clear();
			}
			return true;
		} else if (v.equals(this.cancelButton)) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				v.setBackground(this.configManager.getCancelP());
				return true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				v.setBackground(this.configManager.getCancel());
				// Cancel is handed wholly to the dialog.
				this.dialog.cancel();
			}
			return true;
		}
		// Touches on any other view are left unconsumed.
		return false;
	}
}
