/*
 * A checked exception whose message is also the text for the user; getUserMessage returns the same
 * string the constructor received.
 */
package com.drarara.kit.exception;

/**
 * A block of a file could not be cut out for upload; the user message says why.
 */
public class BlockException extends Exception {
    private final String userMessage;

    public BlockException(String userMessage, Throwable cause) {
        super(userMessage, cause);
        this.userMessage = userMessage;
    }

    public String getUserMessage() {
        return userMessage;
    }
}
