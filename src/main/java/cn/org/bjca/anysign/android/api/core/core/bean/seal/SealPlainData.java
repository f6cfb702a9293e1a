package cn.org.bjca.anysign.android.api.core.core.bean.seal;

/**
 * 印章的明文数据
 */
public class SealPlainData {
}
