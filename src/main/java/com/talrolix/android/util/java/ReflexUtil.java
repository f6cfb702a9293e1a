/*
 * Assigns a property by calling its public setter, which it looks up by name and parameter type.
 */
package com.talrolix.android.util.java;

import java.lang.reflect.Method;

/**
 * 反射工具
 */
public class ReflexUtil {

	/**
	 * 通过成员变量的setter方法为其赋值
	 */
	public static void setFieldValue(Object target, String fieldName, Class<?> fieldType, Object value) throws Exception {
		// For fieldName "age" the setter looked up is setAge. An empty fieldName throws
		// StringIndexOutOfBoundsException.
		String setterName = "set" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
		// getMethod sees only public methods, and fieldType must equal the declared parameter type
		// exactly, so int.class and Integer.class are not interchangeable. A mismatch throws
		// NoSuchMethodException.
		Method setter = target.getClass().getMethod(setterName, fieldType);
		setter.invoke(target, value);
	}
}
