/*
 * Runtime annotation on a class that names the database table its persistent objects are stored
 * in.
 */
package com.talrolix.android.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表注释定义框架认知的表，表由PO类和注明指定的表名。<br />
 * 编码示例：<br />
 *   @ATable(tableName="message_info")
 *   在对应的持久化对象实现类 <br />
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ATable {
	// Table name, for example message_info.
	String tableName();
}
