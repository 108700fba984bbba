package com.dorvodex.voteridcard.c;

/**
 * Exception class carrying an error code and message
 */
public class ErrorCodeException extends Exception {

    /**
     * Error object for error information
     */
    BillingResult error;

    /**
     * Constructor for error code exception
     *
     * @param error Result error
     */
    public ErrorCodeException(BillingResult error){
        this(error, null);
    }

    /**
     * Constructor for generating new error
     *
     * @param code Error code
     * @param message error message
     */
    public ErrorCodeException(int code, String message){
        // All constructors end in the (BillingResult, Exception) one, which takes the message from
        // the result.
        this(new BillingResult(code, message));
    }

    /**
     * Error constructor
     *
     * @param error Error result
     * @param e Exception deteails
     */
    public ErrorCodeException(BillingResult error, Exception e){
        // error must not be null, since its message is read here; e may be null when there is no
        // cause.
        super (error.getMessage(), e);
        this.error = error;
    }

    /**
     * Constructor for generating result error
     *
     * @param code Error code
     * @param message Error message
     * @param e Exception
     */
    public ErrorCodeException(int code, String message, Exception e){
        this (new BillingResult(code, message), e);
    }

    /**
     * Returns the error object
     *
     * @return error object containing error detials
     */
    public BillingResult getError () {
        // Returns the same result object passed to the constructor.
        return error;
    }
}
