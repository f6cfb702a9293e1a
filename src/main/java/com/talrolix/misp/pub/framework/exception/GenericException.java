/*
 * Checked exception that carries only a message; ServiceLocator throws it when a name is not
 * registered.
 */
package com.talrolix.misp.pub.framework.exception;

public class GenericException extends Exception {

	private static final long serialVersionUID = 1L;

	public GenericException(String message) {
		super(message);
	}
}
