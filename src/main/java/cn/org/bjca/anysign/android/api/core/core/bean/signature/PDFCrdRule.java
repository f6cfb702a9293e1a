package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import cn.org.bjca.anysign.json.annotation.Exposed;

/**
 * 原文格式规则：原文类型及（XML/JSON原文的）样式模板ID
 */
public class PDFCrdRule {
	@Exposed
	public int DocFormat;
	@Exposed
	public String DocStyleTid;
}
