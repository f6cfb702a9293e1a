/*
 * Checks content type codes; isTemplateTypeID is an inclusive range test, so every code from
 * OriginalContent's XML constant through its JSON constant counts, both ends included.
 */
package cn.org.bjca.anysign.android.api.core.domain;

import cn.org.bjca.anysign.android.api.core.OriginalContent;

/**
 * 原文类型编号
 */
public final class ContextID {

	private ContextID() {
	}

	/**
	 * 是否为原文模板类型（XML、HTML、PDF、JSON）
	 */
	public static boolean isTemplateTypeID(int type) {
		return type >= OriginalContent.CONTENT_TYPE_XML && type <= OriginalContent.CONTENT_TYPE_JSON;
	}
}
