/*
 * Two kinds of captured media, photo and audio, as plain constants.
 */
package cn.org.bjca.anysign.android.api.plugin.bean;

/**
 * 采集的媒体类型
 */
public enum MediaType {
	PHOTO, AUDIO
}
