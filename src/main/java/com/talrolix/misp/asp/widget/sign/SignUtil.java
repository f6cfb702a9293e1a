/*
 * Wraps the signature library's SignatureAPI. initSignApi creates it for an activity, sign loads
 * it from a SignModel and registers the result callback, and createEncryptFile builds the signed
 * request once every object is done. sign must run before anything is written, and the same
 * SignatureAPI instance has to be passed to createEncryptFile.
 */
package com.talrolix.misp.asp.widget.sign;

import android.app.Activity;

import cn.org.bjca.anysign.android.api.Interface.OnSignatureResultListener;
import cn.org.bjca.anysign.android.api.core.CommentObj;
import cn.org.bjca.anysign.android.api.core.SignatureAPI;
import cn.org.bjca.anysign.android.api.core.SignatureObj;
import cn.org.bjca.anysign.android.api.core.domain.SignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;

import com.talrolix.android.util.screen.LogUtil;
import com.talrolix.misp.asp.widget.sign.util.NatureCommentModel;
import com.talrolix.misp.asp.widget.sign.util.SignModel;

import java.util.List;

/**
 * 签名框架的调用入口：创建签名接口、按SignModel配置签名和批注对象、生成加密包
 */
public class SignUtil {

	/**
	 * 签名或批注完成的回调
	 */
	public interface SignDataListener {
		/**
		 * @param signResult 签名结果（图片、序号、类型）
		 * @param encryptStr 本次书写的笔迹轨迹
		 */
		void onSignDataListener(SignResult signResult, String encryptStr);
	}

	public static SignatureAPI initSignApi(Activity activity) {
		return new SignatureAPI(activity);
	}

	/**
	 * 把SignModel中的渠道、原文、识别配置、签名和批注对象交给签名接口，并登记结果回调
	 */
	public static void sign(Activity activity, SignatureAPI signatureAPI, SignModel signModel,
			final SignDataListener listener) {
		// Each setter's error code is only logged and the method carries on, so later steps still
		// run after a failed one.
		int code = signatureAPI.setChannel(signModel.getChannel());
		if (code != SignatureAPI.SUCCESS) {
			LogUtil.error("SignUtil", "setChannel error " + code);
		}
		code = signatureAPI.setOrigialContent(signModel.getOriginalContent());
		if (code != SignatureAPI.SUCCESS) {
			LogUtil.error("SignUtil", "setOrigialContent error " + code);
		}
		// OCR capture is optional; startOCR is called only when the model carries one.
		if (signModel.getOcrCapture() != null) {
			signatureAPI.startOCR(signModel.getOcrCapture());
		}
		List<NatureCommentModel> models = signModel.getNatureCommentModels();
		if (models != null) {
			// Each model may hold a signature object, a comment object, both or neither; null ones
			// are skipped.
			for (NatureCommentModel model : models) {
				SignatureObj signatureObj = model.getSignatureObj();
				if (signatureObj != null) {
					code = signatureAPI.addSignatureObj(signatureObj);
					if (code != SignatureAPI.SUCCESS) {
						LogUtil.error("SignUtil", "addSignatureObj error " + code);
					}
				}
				CommentObj commentObj = model.getCommentObj();
				if (commentObj != null) {
					code = signatureAPI.addCommentObj(commentObj);
					if (code != SignatureAPI.SUCCESS) {
						LogUtil.error("SignUtil", "addCommentObj error " + code);
					}
				}
			}
		}
		signatureAPI.setOnSignatureResultListener(new OnSignatureResultListener() {
			@Override
			public void onSignResult(SignResult result) {
				if (listener != null) {
					// The listener receives the stroke data from result.pointStack as its second
					// argument. With no listener the result is dropped.
					listener.onSignDataListener(result, result.pointStack);
				}
			}

			@Override
			public void onCancel(int code, SignatureType signatureType) {
				LogUtil.debug("SignUtil", "onCancel " + code + " " + signatureType);
			}

			@Override
			public void onDismiss(int code, SignatureType signatureType) {
				LogUtil.debug("SignUtil", "onDismiss " + code + " " + signatureType);
			}
		});
	}

	/**
	 * 所有签名和批注都完成后生成加密包，未完成时返回null
	 */
	public static String createEncryptFile(SignatureAPI signatureAPI) {
		// Any code other than SUCCESS means no request is built and null is returned.
		int code = signatureAPI.isReadyToGen();
		if (code != SignatureAPI.SUCCESS) {
			LogUtil.error("SignUtil", "isReadyToGen error " + code);
			return null;
		}
		Object request = signatureAPI.genSignRequest();
		return request == null ? null : request.toString();
	}
}
