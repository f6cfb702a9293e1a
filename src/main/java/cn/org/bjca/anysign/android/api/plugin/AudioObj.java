package cn.org.bjca.anysign.android.api.plugin;

/**
 * 录音参数
 */
public class AudioObj {
}
