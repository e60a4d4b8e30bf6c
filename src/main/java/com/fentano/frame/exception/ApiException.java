package com.fentano.frame.exception;

/**
 * An error reported by the server; its message is shown to the user as is.
 */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}
