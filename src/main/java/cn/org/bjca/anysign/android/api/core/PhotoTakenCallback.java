/*
 * Camera picture callback that decodes the captured frame into the dialog's backgroundBitmap, then
 * either hands off to a face-detection task or finishes the capture itself. The direct path
 * re-encodes the bitmap as JPEG, records the SHA-1 hex of those bytes as photo evidence on the
 * signature object, and gives the same bytes to any camera-confirm listener. It then recycles the
 * bitmap and confirms the dialog.
 */
package cn.org.bjca.anysign.android.api.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Build;

import cn.org.bjca.anysign.android.api.core.digest.CryptoUtil;
import cn.org.bjca.anysign.android.api.core.domain.AnySignBuild;
import cn.org.bjca.anysign.android.api.core.domain.Constants;
import cn.org.bjca.anysign.android.api.core.domain.DataType;
import cn.org.bjca.anysign.android.api.core.domain.SignDialogAttribute;
import cn.org.bjca.anysign.android.api.plugin.putils.BitmapUtil;

final class PhotoTakenCallback implements Camera.PictureCallback {

	private final SignDialogAttribute dialogAttribute;
	private final Context context;
	NormalSignButtonTouchListener touchListener;

	PhotoTakenCallback(NormalSignButtonTouchListener touchListener,
			SignDialogAttribute dialogAttribute, Context context) {
		this.touchListener = touchListener;
		this.dialogAttribute = dialogAttribute;
		this.context = context;
	}

	@Override
	public final void onPictureTaken(byte[] imageData, Camera tmpCamera) {
		// This is applied after the shot, so daylight white balance affects only the camera's
		// later frames, not imageData.
		Camera.Parameters cameraParameters = tmpCamera.getParameters();
		cameraParameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_DAYLIGHT);
		tmpCamera.setParameters(cameraParameters);

		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	bitmapOptions.inMutable = true;

        }
        // RGB_565 stores 2 bytes per pixel instead of 4, so a 1920x1080 frame takes about 4.1 MB
        // rather than 8.3 MB.
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        touchListener.dialog.backgroundBitmap = BitmapFactory.decodeByteArray(
				imageData, 0, imageData.length, bitmapOptions);//图片转换成bitmap

		// With detection on, the bitmap stays alive for the task, and nothing is hashed or
		// confirmed here.
		if (touchListener.dialog.signatureObj.openFaceDetection) {//人脸检测
			new SignDialogViewFaceDetectTask(this,
					this.touchListener.dialog.appContext, Constants.PHOTO_ALERT_PROCESSING_PIC,dialogAttribute,context).execute("");
		} else {
			byte[] jpg = BitmapUtil.getByteJpg( AnySignBuild.DEFAULT_IMG_QUALITY,
					this.touchListener.dialog.backgroundBitmap);
			String sha1 = CryptoUtil.sha1Hex(jpg);//计算图片摘要
			// frameInterval is post-incremented, so this evidence gets the current value, for
			// example 0, and the dialog keeps 1 for the next entry.
			this.touchListener.dialog.signatureObj.addBioEvidence(
					this.touchListener.dialog.signatureObj,
					touchListener.dialog.frameInterval++, sha1,
					cn.org.bjca.anysign.android.api.core.domain.BioType.PHOTO_SIGNER_IDENTITY_CARD_FRONT, DataType.IMAGE_PNG);

			if (this.touchListener.dialog.confirmListener != null) {//设置了拍照确认监听时，回传照片数据
				this.touchListener.dialog.confirmListener.onCameraConfirm(this.dialogAttribute.Cid, jpg);
			}
			// The bitmap is recycled before confirm(), so nothing reached from confirm() may draw
			// backgroundBitmap.
			this.touchListener.dialog.backgroundBitmap.recycle();
			this.touchListener.dialog.confirm();
		}
		// The flag is cleared on both branches, including right after the face-detection task
		// starts and before it finishes.
		touchListener.dialog.cameraRunning = false;
	}
}
