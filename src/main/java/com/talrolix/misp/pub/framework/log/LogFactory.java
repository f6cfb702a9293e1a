/*
 * Builds a new Log named after the class's fully qualified name on every call.
 */
package com.talrolix.misp.pub.framework.log;

public class LogFactory {

	public static Log getLog(Class<?> clazz) {
		return new Log(clazz.getName());
	}
}
