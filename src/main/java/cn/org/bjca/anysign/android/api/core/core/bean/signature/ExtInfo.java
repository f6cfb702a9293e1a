package cn.org.bjca.anysign.android.api.core.core.bean.signature;

/**
 * 签批报文的扩展信息
 */
public class ExtInfo {
}
