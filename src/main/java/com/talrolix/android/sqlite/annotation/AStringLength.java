/*
 * Runtime annotation on a field giving the length to use when the field holds a string.
 */
package com.talrolix.android.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能描述：<br />
 *          当属性类型为字符串时，采用此注释指定其长度<br />
 * <p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface AStringLength {

	int length();

}
