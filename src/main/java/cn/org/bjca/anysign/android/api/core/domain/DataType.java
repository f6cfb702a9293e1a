/*
 * Evidence data formats, three image and ten media; the enum attaches no codes or type strings to
 * them.
 */
package cn.org.bjca.anysign.android.api.core.domain;

/**
 * 证据数据类型
 */
public enum DataType {
	IMAGE_GIF,
	IMAGE_JPEG,
	IMAGE_PNG,
	MEDIA_AU,
	MEDIA_AIFF,
	MEDIA_WAVE,
	MEDIA_MIDI,
	MEDIA_MP4,
	MEDIA_M4V,
	MEDIA_3G2,
	MEDIA_3GP2,
	MEDIA_3GP,
	MEDIA_3GPP
}
