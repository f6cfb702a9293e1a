package com.talrolix.android.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能描述：<br />
 *          此注释用于自动主键增长<br />
 *          
 * 使用说明：<br />
 *          必须是数字型指定此项时，可以自动增长。<br />
 * <p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Autoincreament {

}
