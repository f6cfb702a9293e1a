/*
 * An unchecked exception carrying a message and its cause, so callers need not declare it.
 */
package com.drarara.kit.exception;

/**
 * A failure of the kit's own work, such as storing a transaction.
 */
public class AppException extends RuntimeException {
    public AppException(String message, Throwable cause) {
        super(message, cause);
    }
}
