/*
 * Tests that ErrorCodeException exposes its message both directly and through getError(), keeps a
 * given cause, and that VoterException keeps its message.
 */
package com.dorvodex.voteridcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dorvodex.voteridcard.c.ErrorCodeException;
import com.dorvodex.voteridcard.c.VoterException;

import org.junit.Test;

public class ErrorTypesTest {

    @Test
    public void exceptionsCarryTheirMessages() {
        ErrorCodeException plain = new ErrorCodeException(3, "Item unavailable");
        assertEquals("Item unavailable", plain.getMessage());
        assertEquals("Item unavailable", plain.getError().getMessage());

        Exception cause = new IllegalStateException("closed");
        // With a cause "closed", getError() still reports "Error", so the error's text comes from
        // the message argument, not from the cause.
        ErrorCodeException caused = new ErrorCodeException(6, "Error", cause);
        assertSame(cause, caused.getCause());
        assertEquals("Error", caused.getError().getMessage());

        assertEquals("No voter", new VoterException("No voter").getMessage());
    }
}
