package cn.org.bjca.anysign.android.api.core.domain;

import android.graphics.Bitmap;

/**
 * 签名结果：签名图片、签名序号、类型、结果码，以及可选的证据照片和笔迹轨迹
 */
public class SignResult {
	/** 签名序号 */
	public int signIndex;
	/** 签名类型 */
	public SignatureType signType;
	/** 结果码，0为成功 */
	public int resultCode;
	/** 签名图片 */
	public Bitmap signature;
	/** 证据照片 */
	public byte[] eviPic;
	/** 笔迹轨迹 */
	public String pointStack;
}
