/*
 * Receives the JPEG bytes from the confirm-time camera capture and decodes them into the dialog's
 * signatureBitmap. With face detection on, it hands the bitmap to FaceDetectTask; otherwise it
 * records the photo as evidence and confirms at once. In both paths the cancelled flag set by
 * ButtonTouchListener is cleared at the end, so in the detection path it is cleared before the
 * task finishes.
 */
package cn.org.bjca.anysign.android.api.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Build;

import cn.org.bjca.anysign.android.api.core.digest.CryptoUtil;
import cn.org.bjca.anysign.android.api.core.domain.AnySignBuild;
import cn.org.bjca.anysign.android.api.core.domain.BioType;
import cn.org.bjca.anysign.android.api.core.domain.Constants;
import cn.org.bjca.anysign.android.api.core.domain.DataType;
import cn.org.bjca.anysign.android.api.core.domain.SignDialogAttribute;
import cn.org.bjca.anysign.android.api.plugin.putils.BitmapUtil;

final class PhotoTakenListener implements Camera.PictureCallback {

	ButtonTouchListener touchListener;
	private final SignDialogAttribute dialogAttribute;
	private final Context context;
	
	PhotoTakenListener(ButtonTouchListener touchListener, SignDialogAttribute dialogAttribute, Context context) {
		this.touchListener = touchListener;
		this.dialogAttribute = dialogAttribute;
		this.context = context;
	}

	@Override
	public final void onPictureTaken(byte[] data, Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		// Daylight white balance is applied to the camera after this picture was taken, so it
		// affects later captures, not the bytes already received.
		parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_DAYLIGHT);
		camera.setParameters(parameters);
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (Build.VERSION.SDK_INT >= 11) {
			// inMutable needs API 11. RGB_565 is the format Android's FaceDetector accepts.
			options.inMutable = true;
		}

		options.inPreferredConfig = Bitmap.Config.RGB_565;
		touchListener.dialog.signatureBitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
				options);
		
		if(touchListener.dialog.signatureObj.openFaceDetection){
			new FaceDetectTask(this,touchListener.dialog.context
					, Constants.PHOTO_ALERT_PROCESSING_PIC, this.dialogAttribute,this.context)
						.execute("");

	} 
		else {
			byte[] bs = BitmapUtil.getByteJpg(AnySignBuild.DEFAULT_IMG_QUALITY, 
					touchListener.dialog.signatureBitmap);
			String cDigest = CryptoUtil.sha1Hex(bs);

			// previewDelayMs is passed first and then incremented, so each recorded photo gets the
			// next value.
			touchListener.dialog.signatureObj.addBioEvidence(touchListener.dialog.signatureObj, touchListener.dialog.previewDelayMs++, 
					cDigest,BioType.PHOTO_SIGNER_IDENTITY_CARD_FRONT, DataType.IMAGE_PNG);

			 if (touchListener.dialog.confirmListener != null) {
				touchListener.dialog.confirmListener.onCameraConfirm(this.dialogAttribute.Cid, bs);
			}
			touchListener.dialog.signatureBitmap.recycle();
			touchListener.dialog.confirm();
			
		}
		touchListener.dialog.cancelled = false;
	}
}
