/*
 * Checked exception whose constructors pass optional detail text and cause straight to Exception,
 * so callers must catch or declare it.
 */
package com.dradedor.tool;

/**
 * 报文处理异常
 */
public class MessageException extends Exception {
    public MessageException() {
    }

    public MessageException(String message) {
        super(message);
    }

    /**
     * With only a cause, Exception sets the detail message to the cause's toString(), or null when
     * the cause is null.
     */
    public MessageException(Throwable cause) {
        super(cause);
    }

    public MessageException(String message, Throwable cause) {
        super(message, cause);
    }
}
