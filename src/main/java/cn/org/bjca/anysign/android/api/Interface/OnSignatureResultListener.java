package cn.org.bjca.anysign.android.api.Interface;

import cn.org.bjca.anysign.android.api.core.domain.SignResult;
import cn.org.bjca.anysign.android.api.core.domain.SignatureType;

/**
 * 签章结果的回调方法类
 * 
 */
public interface OnSignatureResultListener {

	/**
	 * 签名的结果
	 * 
	 * @param result
	 *            返回签名结果的存储区对象
	 * @see SignResult
	 */
	public abstract void onSignResult(SignResult result);

	/**
	 * 取消签名的回调
	 * 
	 * @param code
	 *            返回的错误码
	 * @param signatureType
	 *            返回签名的类型
	 * @see SignatureType
	 */
	public abstract void onCancel(int code, SignatureType signatureType);

	/**
	 * dialog dismiss的事件回调
	 * 
	 * @param code
	 *            返回的错误码
	 * @param signatureType
	 *            返回签名的类型
	 * @see SignatureType
	 */
	public abstract void onDismiss(int code, SignatureType signatureType);
}
