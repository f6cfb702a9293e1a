/*
 * An IOException that carries a message. The private constructors attach a cause through
 * initCause, and the cause-only one leaves the message null.
 */
package cn.org.bjca.anysign.error;

import java.io.IOException;

/**
 * 封装IO异常
 */
public final class AnySignIOException extends IOException {

	private static final long serialVersionUID = 1L;

	public AnySignIOException(String message) {
		super(message);
	}

	private AnySignIOException(String message, Throwable cause) {
		this(message);
		initCause(cause);
	}

	private AnySignIOException(Throwable cause) {
		initCause(cause);
	}
}
