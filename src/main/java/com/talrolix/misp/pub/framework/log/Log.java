/*
 * Thin wrapper over java.util.logging that logs only at SEVERE; instances come from LogFactory
 * because the constructor is package-private.
 */
package com.talrolix.misp.pub.framework.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 日志
 */
public class Log {

	private final Logger logger;

	Log(String name) {
		logger = Logger.getLogger(name);
	}

	public void error(String message) {
		logger.log(Level.SEVERE, message);
	}

	/**
	 * Passing t attaches its stack trace to the log record.
	 */
	public void error(String message, Throwable t) {
		logger.log(Level.SEVERE, message, t);
	}
}
