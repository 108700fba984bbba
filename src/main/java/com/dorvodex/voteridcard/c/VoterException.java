package com.dorvodex.voteridcard.c;

/**
 * Class for Voter Exception
 */
public class VoterException extends Exception {

    /**
     * Exception constructor
     */
    public VoterException(){

    }

    /**
     * Constructor initializes message for exception
     *
     * @param message Exception gerated message
     */
    public VoterException(String message){
        super(message);
    }
}
