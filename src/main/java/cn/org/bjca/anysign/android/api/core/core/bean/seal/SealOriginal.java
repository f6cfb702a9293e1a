package cn.org.bjca.anysign.android.api.core.core.bean.seal;

import cn.org.bjca.anysign.json.annotation.Exposed;

/**
 * 印章原文：原文摘要（Base64）
 */
public class SealOriginal {
	@Exposed
	public String hashBase64;
}
