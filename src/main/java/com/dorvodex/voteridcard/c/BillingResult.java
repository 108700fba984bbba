/*
 * Holds an error code and message as a plain value. Only the message has a public getter; code is
 * reachable only from this package.
 */
package com.dorvodex.voteridcard.c;

/**
 * Result of a failed operation: an error code and its message
 */
public class BillingResult {

    /**
     * Error code
     */
    int code;

    /**
     * Error message
     */
    String message;

    /**
     * Constructor for the result
     *
     * @param code Error code
     * @param message Error message
     */
    public BillingResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Returns the error message
     *
     * @return message given to the constructor
     */
    public String getMessage() {
        return message;
    }
}
