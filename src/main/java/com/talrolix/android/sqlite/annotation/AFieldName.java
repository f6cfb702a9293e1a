package com.talrolix.android.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能描述：
 * <p>
 * 使用说明：
 *          指定属性在表中对应的字段名
 * <p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface AFieldName {
	/**
	 * 属性在表中对应的字段名。
	 */
	String fieldName();

}
