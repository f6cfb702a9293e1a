/*
 * Static pass-throughs to JacksonUtil; fromJson returns Object, so callers must cast the result.
 */
package com.talrolix.misp.pub.util;

import com.talrolix.android.util.java.JacksonUtil;

/**
 * JSON 与对象互转,与客户端 {@link JacksonUtil} 相同的映射
 */
public class JacksonUtils {

	public static String toJson(Object object) {
		return JacksonUtil.toJson(object);
	}

	public static Object fromJson(String json, Class<?> clazz) {
		return JacksonUtil.toObject(json, clazz);
	}
}
