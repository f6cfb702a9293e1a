package com.talrolix.android.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能描述：
 * <p>
 * 使用说明：
 *          指定不能为空的属性及其默认值
 * <p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ANotNullDefault {
	/**
	 * 指定默认值 <br />
	 * @return String 
	 */
	String defaultValue();
}
