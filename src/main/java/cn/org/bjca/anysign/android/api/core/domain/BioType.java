package cn.org.bjca.anysign.android.api.core.domain;

/**
 * 生物特征证据类型
 */
public enum BioType {
	/** 签名人身份证正面照片 */
	PHOTO_SIGNER_IDENTITY_CARD_FRONT,
	/** 签名人的其他声音 */
	SOUND_SIGNER_OTHER,
	/** 签名人的其他视频 */
	VIDEO_SIGNER_ACTIVE_OTHER
}
