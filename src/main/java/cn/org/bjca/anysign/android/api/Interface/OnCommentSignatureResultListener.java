package cn.org.bjca.anysign.android.api.Interface;

import cn.org.bjca.anysign.android.api.core.domain.SignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;

/**
 * 签名返回结果的监听器.
 * <p>
 */
public interface OnCommentSignatureResultListener {
	/**
	 * 返回签名结果
	 * <p>
	 * 
	 * @param signResult
	 *            签名结果
	 */
	public void onSignResult(SignResult signResult);

	/**
	 * 手写签字控件关闭时回调
	 * <p>
	 * 
	 * @param return_code
	 *            结果代码
	 * @param signatureType
	 *            签名类型
	 */
	public void onDismiss(int return_code, SignatureType signatureType);

	/**
	 * 点击返回按钮回调
	 * <p>
	 * 
	 * @param return_code
	 *            结果代码
	 * @param signatureType
	 *            签名类型
	 */
	public void onCancel(int return_code, SignatureType signatureType);

}
