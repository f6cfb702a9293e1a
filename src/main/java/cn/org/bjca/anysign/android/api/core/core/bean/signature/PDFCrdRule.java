/*
 * Pairs an int document format code with a string style template ID for the JSON.
 */
package cn.org.bjca.anysign.android.api.core.core.bean.signature;

import com.google.gson.annotations.Expose;

/**
 * 原文格式规则：原文类型及（XML/JSON原文的）样式模板ID
 */
public class PDFCrdRule {
	@Expose
	public int DocFormat;
	@Expose
	public String DocStyleTid;
}
