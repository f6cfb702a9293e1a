/*
 * Bridges dialog events to the signature controller. It turns a confirmed signature into a result
 * for the controller's signListener, forwards cancel and dismiss, and stores camera evidence.
 * Every report uses SignController.currentIndex minus 200 as the index, with type SIGN_TYPE_SIGN.
 * LandConfirmListener is cleared on cancel, on dismiss and after a confirm that completes.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;

import cn.org.bjca.anysign.android.api.Interface.OnConfirmListener;
import cn.org.bjca.anysign.android.api.core.domain.AnySignBuild;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;
import cn.org.bjca.anysign.android.api.exceptions.AnySignLogger;

final class SignConfirmListener implements OnConfirmListener {
	
	private SignController owner;
	
	SignConfirmListener(SignController owner){
		this.owner = owner;
	}
	
	/**
	 * 照相后执行
	 */
	@Override
	public final void onCameraConfirm(int index, byte[] picData) {
		// Stores the photo bytes on the shared signResult object that later confirmations hand to
		// the listener.
		owner.signResult.eviPic = picData;
	}

	@Override
	public final void onCancel() {
		owner.LandConfirmListener = null;
		// The index is offset by 200, so a currentIndex of 201 is reported as index 1.
		if(owner.signListener != null)
			owner.signListener.onCancel(SignController.currentIndex - 200, SignatureType.SIGN_TYPE_SIGN);
	}

	@Override
	public final void onConfirm() {
		if(owner.signatureView != null){
			final SignatureObj signObj = owner.signatureObj;
			float MainDpiToPixRatio = owner.configManager.getDpToPixalRatio();
			Bitmap signFront = null;
			try{
				// Below a ratio of 2.9 the stored signature is scaled by SIG_SCALE_RATIO and a
				// separate full-size bitmap is drawn. At 2.9 or above both come from one full-size
				// render, the second as a mutable ARGB_8888 copy.
				if (MainDpiToPixRatio < 2.9f) {
					signObj.signature = owner.signatureView.scaleSignature(AnySignBuild.SIG_SCALE_RATIO);
					signFront = owner.signatureView.scaleSignature(1f);
				}else{
					signObj.signature = owner.signatureView.scaleSignature(1f);
					signFront = signObj.signature.copy(Bitmap.Config.ARGB_8888, true);
				}
				// Rule and image size are converted using the full-size bitmap's dimensions, not
				// those of the stored signature.
				signObj.SignRule.convertXYZRule(owner.configManager,signFront.getWidth(),signFront.getHeight());
				signObj.ImageSize.convertUnit(owner.configManager,signFront.getWidth(),signFront.getHeight());
				signObj.encodeSignatureImage();
				if(owner.signListener != null){
					owner.signResult.signIndex = SignController.currentIndex - 200;
					owner.signResult.signType = SignatureType.SIGN_TYPE_SIGN;
					owner.signResult.resultCode = 0;
					owner.signResult.signature = signFront;
					
					// 仅在开启笔迹记录且笔迹数据完整时回传轨迹
					if(signObj.enableSignatureRecording && signObj.Points != null && signObj.Points.CertOID != null && signObj.Points.CertOID.BioFeature != null && signObj.Points.CertOID.BioFeature.Script != null && signObj.Points.CertOID.BioFeature.Script.Data != null){
						owner.signResult.pointStack = signObj.pointStrackString;
					}
					owner.signListener.onSignResult(owner.signResult);
				}
				// Drops the track string and bitmap from signObj after reporting; a throwable
				// skips this step.
				signObj.pointStrackString = null;
				signObj.signature = null;
				owner.LandConfirmListener = null;
			}catch (Throwable e) {
				String emsg = e.getMessage();
				if(emsg != null)
					AnySignLogger.w_full(emsg);
				// Only OutOfMemoryError reaches the listener, as result code 31000404; other
				// throwables are logged and nothing is reported.
				if(e instanceof OutOfMemoryError){
					if(owner.signListener != null){
						owner.signResult.signIndex = SignController.currentIndex - 200;
						owner.signResult.signType = SignatureType.SIGN_TYPE_SIGN;
						owner.signResult.resultCode = 31000404;
						owner.signListener.onSignResult(owner.signResult);
					}
				}
			}
		}
	}

	@Override
	public final void onDismiss() {
		owner.LandConfirmListener = null;
		if(owner.signListener != null){
			owner.signListener.onDismiss(SignController.currentIndex - 200, SignatureType.SIGN_TYPE_SIGN);
		}
	}
}
