package com.evrono.scm.repository;

import static org.junit.Assert.*;

import java.util.logging.Level;

import org.junit.Test;

public class ErrorHolderTest
{
    @Test
    public void levelFollowsPrefix()
    {
        assertEquals(Level.INFO, new ErrorHolder("LICENSE expires").getErrorLevel());
        assertEquals(Level.INFO, new ErrorHolder("INFO done").getErrorLevel());
        assertEquals(Level.WARNING, new ErrorHolder("WARNING locked").getErrorLevel());
        assertEquals(Level.SEVERE, new ErrorHolder("Unknown").getErrorLevel());
    }

    @Test
    public void textLosesPrefixAndControlCharacters()
    {
        assertEquals("Task 9  gone", new ErrorHolder("ERROR\u0003Task 9\u0004 gone\u0004").getErrorText());
        assertEquals("", new ErrorHolder().getErrorText());
    }

    @Test
    public void errorCheckThrowsTheText() throws Exception
    {
        new ErrorHolder("").doErrorCheck();
        try
        {
            new ErrorHolder("WARNING locked").doErrorCheck();
            fail();
        }
        catch (Exception e)
        {
            assertEquals("locked", e.getMessage());
        }
    }
}
