/*
 * Holds one Base64 text field, written under the key hashBase64 when nested in SealFormInfo.
 */
package cn.org.bjca.anysign.android.api.core.core.bean.seal;

import com.google.gson.annotations.Expose;

/**
 * 印章原文：原文摘要（Base64）
 */
public class SealOriginal {
	@Expose
	public String hashBase64;
}
