/*
 * Runs Android face detection on the captured signing photo in the background. On the UI thread it
 * then either records the photo as evidence and confirms the dialog, or shows a rejection toast.
 * All state lives on the SignatureDialog reached through PhotoTakenListener and its
 * ButtonTouchListener: signatureBitmap holds the photo, pendingX the face count and pendingY the
 * angle. Because signatureBitmap is replaced on each rotation, the stored evidence is the
 * orientation in which a face was found.
 */
package cn.org.bjca.anysign.android.api.core;

import android.content.Context;
import android.media.FaceDetector;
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

final class FaceDetectTask extends DialogProgressAsyncTask<String, String, String> {
	private PhotoTakenListener photoCallback;
	private final SignDialogAttribute dialogAttribute;
	private final Context context;
	
	/**
	 * The first context and detectText go to DialogProgressAsyncTask; cxt is kept separately for
	 * the no-face toast.
	 */
	FaceDetectTask(PhotoTakenListener callback,
		        Context context, String detectText, SignDialogAttribute dialogAttribute, Context cxt) {
		    super(context, detectText); 
		    this.photoCallback = callback;
		    this.dialogAttribute = dialogAttribute;
		    this.context = cxt;
		  }
	
	/**
	 * 
	 * 封装用于人脸识别的程序
	 */
	private String detectFace()
	{
	    
      photoCallback.touchListener.dialog.pendingY = photoCallback.touchListener.dialog.getRotationOffset();


          // Room for two faces; findFaces returns how many it found, up to this length.
          // FaceDetector needs an RGB_565 bitmap, which PhotoTakenListener decodes.
          FaceDetector.Face[] fullResults = new FaceDetector.Face[2];
          // 每次旋转90度重新检测，最多旋转一圈
          int rotated = 0;
          // Stops after four passes or once a pass finds a face; if pendingX is already nonzero on
          // entry, no detection runs. Example with an offset of 90: the bitmap is tried at 90,
          // 180, 270 and 360 degrees from the captured image.
          while(rotated < 360 && photoCallback.touchListener.dialog.pendingX == 0)
          {
            // The first pass rotates by the offset; each later pass rotates the already rotated
            // bitmap by a further 90 degrees.
            photoCallback.touchListener.dialog.signatureBitmap = SignatureDialog.rotateBitmap(rotated == 0 ? photoCallback.touchListener.dialog.pendingY : 90, photoCallback.touchListener.dialog.signatureBitmap);
            FaceDetector fd = new FaceDetector(photoCallback.touchListener.dialog.signatureBitmap.getWidth(), photoCallback.touchListener.dialog.signatureBitmap.getHeight(), fullResults.length);
            photoCallback.touchListener.dialog.pendingX = fd.findFaces(photoCallback.touchListener.dialog.signatureBitmap, fullResults);
            rotated += 90;
            photoCallback.touchListener.dialog.pendingY += 90;
          }
          

          if (photoCallback.touchListener.dialog.pendingX > 0)

            return "success";
          else {

            return null;

          }
	}

	protected final String doInBackground(String... params) {
		  return detectFace();
	}

	/**
	 * A non-null result means a face was found. The rotated bitmap is JPEG-encoded, its SHA-1 hex
	 * is added as bio evidence and the listener gets the bytes; the bitmap is recycled before
	 * confirm. On null the dialog stays open.
	 */
	private void handleFaceResult(String result){
	      byte[] bs;

	        if (result != null)
	        {
	          bs = BitmapUtil.getByteJpg(AnySignBuild.DEFAULT_IMG_QUALITY, 
						photoCallback.touchListener.dialog.signatureBitmap);

	          String cDigest = CryptoUtil.sha1Hex(bs);

	          photoCallback.touchListener.dialog.signatureObj.addBioEvidence(photoCallback.touchListener.dialog.signatureObj, photoCallback.touchListener.dialog.previewDelayMs++, 
	            cDigest, BioType.PHOTO_SIGNER_IDENTITY_CARD_FRONT,DataType.IMAGE_PNG);

	          if (photoCallback.touchListener.dialog.confirmListener != null) {
	            photoCallback.touchListener.dialog.confirmListener.onCameraConfirm(this.dialogAttribute.Cid, bs);
	          }

	          photoCallback.touchListener.dialog.signatureBitmap.recycle();
	          photoCallback.touchListener.dialog.confirm();
	        } else {
				Toast toast=Toast.makeText(context, Constants.PHOTO_NO_FACE_INFORM_REJECT, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
	        }
		
	}
	
	@Override
	protected final void onPostExecute(String result) {
		handleFaceResult(result);
		super.onPostExecute(result);
	}
}
