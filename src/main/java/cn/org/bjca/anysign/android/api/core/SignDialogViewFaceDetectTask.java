/*
 * Background step of the photo path started by NormalSignButtonTouchListener. doInBackground
 * searches the dialog's backgroundBitmap for faces, turning it by 90 degrees between attempts, and
 * onPostExecute acts on the outcome on the UI thread. The dialog is reached through
 * callback.touchListener.dialog, whose spanIndex, spanCount, backgroundBitmap and frameInterval
 * fields this task reads and changes. A found face ends with the photo's hash stored as evidence,
 * the JPEG bytes passed to onCameraConfirm, and the dialog confirmed.
 */
package cn.org.bjca.anysign.android.api.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import cn.org.bjca.anysign.android.api.core.digest.CryptoUtil;
import cn.org.bjca.anysign.android.api.core.domain.AnySignBuild;
import cn.org.bjca.anysign.android.api.core.domain.BioType;
import cn.org.bjca.anysign.android.api.core.domain.Constants;
import cn.org.bjca.anysign.android.api.core.domain.DataType;
import cn.org.bjca.anysign.android.api.core.domain.SignDialogAttribute;
import cn.org.bjca.anysign.android.api.plugin.PUI.DialogProgressAsyncTask;
import cn.org.bjca.anysign.android.api.plugin.putils.BitmapUtil;

/**
 * Finds a face in the captured photo off the UI thread. On success it records the photo as
 * evidence and confirms the dialog.
 */
final class SignDialogViewFaceDetectTask extends
		DialogProgressAsyncTask<String, String, String> {

	private final SignDialogAttribute dialogAttribute;
	private final Context context;
	private PhotoTakenCallback callback;

	SignDialogViewFaceDetectTask(PhotoTakenCallback callback, Context context,
			String message, SignDialogAttribute dialogAttribute,
			Context appContext) {
		// The first context goes to the superclass with the message; appContext is kept for the
		// toast.
		super(context, message);
		this.callback = callback;
		this.dialogAttribute = dialogAttribute;
		this.context = appContext;
	}

	private String detectFace() {
		// spanIndex starts at getRotationDegrees() and then tracks the total turn applied.
		this.callback.touchListener.dialog.spanIndex = this.callback.touchListener.dialog
				.getRotationDegrees();
		// The faces array allows at most 2 faces, matching the detector limit below.
		android.media.FaceDetector.Face[] faces = new android.media.FaceDetector.Face[2];
		int count = 0;
		// 每次旋转90度重新检测，直到检测到人脸或转满一周
		while (count < 360) {
			// spanCount is shared dialog state. If it is already nonzero from an earlier run, no
			// detection happens and the result reports success.
			if (this.callback.touchListener.dialog.spanCount == 0) {
				// The first pass turns by spanIndex and later passes by 90, and each result
				// replaces backgroundBitmap, so the turns add up. With a rotation of 90, four
				// passes try 90, 180, 270 and 360 degrees, after which count reaches 360 and the
				// loop stops.
				this.callback.touchListener.dialog.backgroundBitmap = SignDialogView
						.rotateBitmap(count == 0 ? this.callback.touchListener.dialog.spanIndex : 90,
								this.callback.touchListener.dialog.backgroundBitmap);
				android.media.FaceDetector detector = new android.media.FaceDetector(
						this.callback.touchListener.dialog.backgroundBitmap
								.getWidth(),
						this.callback.touchListener.dialog.backgroundBitmap
								.getHeight(), 2);
				// FaceDetector needs an RGB_565 bitmap, which is why PhotoTakenCallback decodes
				// into that format.
				this.callback.touchListener.dialog.spanCount = detector
						.findFaces(
								this.callback.touchListener.dialog.backgroundBitmap,
								faces);
				count += 90;
				this.callback.touchListener.dialog.spanIndex += 90;
			} else {
				break;
			}
		}

		// Only non-null matters to showFaceResult; the text "success" itself is never read.
		if (this.callback.touchListener.dialog.spanCount > 0) {
			return "success";
		} else {
			return null;
		}
	}

	/**
	 * Runs on the UI thread. A null result only shows a toast and leaves the dialog open with no
	 * evidence added.
	 */
	private void showFaceResult(String result) {
		if (result == null) {
			Toast toast = Toast.makeText(this.context,
					Constants.PHOTO_NO_FACE_INFORM_REJECT, Toast.LENGTH_SHORT); // 弹出未检测到人脸的提示
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		// The JPEG bytes at default quality feed both the SHA-1 hex digest stored as evidence and
		// onCameraConfirm.
		byte[] bytedata = BitmapUtil.getByteJpg(AnySignBuild.DEFAULT_IMG_QUALITY, callback.touchListener.dialog.backgroundBitmap);
		String idCardHash = CryptoUtil.sha1Hex(bytedata);
		// frameInterval++ uses the current value as the invocation index and then advances it, so
		// each accepted photo gets the next one.
		callback.touchListener.dialog.signatureObj.addBioEvidence(
				callback.touchListener.dialog.signatureObj, callback.touchListener.dialog.frameInterval++,
				idCardHash, BioType.PHOTO_SIGNER_IDENTITY_CARD_FRONT,
				DataType.IMAGE_PNG);

		if (callback.touchListener.dialog.confirmListener != null) {
			callback.touchListener.dialog.confirmListener.onCameraConfirm(dialogAttribute.Cid, bytedata);
		}
		// Recycled after the bytes are taken and before confirm; the bitmap cannot be drawn again.
		callback.touchListener.dialog.backgroundBitmap.recycle();
		callback.touchListener.dialog.confirm();
	}
	
	@Override
	protected final String doInBackground(String... params) {
		return detectFace();
	}
	
	@Override
	protected final void onPostExecute(String result) {
		showFaceResult(result);
		super.onPostExecute(result);
	}
}
