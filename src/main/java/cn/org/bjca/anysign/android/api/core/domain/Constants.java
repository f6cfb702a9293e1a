/*
 * Compile-time string constants: the seal message version and two Chinese prompt texts for the
 * photo flow, inlined into any caller that uses them.
 */
package cn.org.bjca.anysign.android.api.core.domain;

/**
 * 组件常量
 */
public final class Constants {

	private Constants() {
	}

	/** 印章报文版本 */
	public static final String SealSign_Version = "1.0";
	/** 照片处理中提示 */
	public static final String PHOTO_ALERT_PROCESSING_PIC = "正在处理照片，请稍候...";
	/** 未检测到人脸提示 */
	public static final String PHOTO_NO_FACE_INFORM_REJECT = "未检测到人脸，请重新拍照";
}
