package cn.org.bjca.anysign.android.api.plugin;

/**
 * 拍照参数
 */
public class PhotoObj {
}
