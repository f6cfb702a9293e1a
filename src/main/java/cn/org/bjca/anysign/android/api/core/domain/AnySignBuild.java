/*
 * Compile-time defaults for scaling, image quality, sizes and the seal encryption algorithm; as
 * static final primitives and strings they are inlined into callers, so callers must be rebuilt
 * after any change.
 */
package cn.org.bjca.anysign.android.api.core.domain;

/**
 * 组件的默认构建参数
 */
public final class AnySignBuild {

	private AnySignBuild() {
	}

	/** 签名图片缩放比例 */
	public static final float SIG_SCALE_RATIO = 0.5f;
	/** 证据照片JPEG质量 */
	public static final int DEFAULT_IMG_QUALITY = 80;
	/** 白板每行高度 */
	public static final int DEFAULT_WB_SIGN_HEIGHT = 75;
	/** 多签格子宽度 */
	public static final int DEFAULT_GRID_SIGN_GRID_WIDTH = 225;
	/** 多签格子高度 */
	public static final int DEFAULT_GRID_SIGN_GRID_HEIGHT = 225;
	/** 印章数据默认加密算法 */
	public static final String SealSign_Default_Cert_EncAlg = "RSA";
}
