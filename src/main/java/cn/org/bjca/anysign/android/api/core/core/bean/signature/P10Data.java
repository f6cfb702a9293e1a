package cn.org.bjca.anysign.android.api.core.core.bean.signature;

/**
 * 证书请求数据（签名笔迹报文中的占位）
 */
public class P10Data {
}
