package com.evrono.scm.oe;

/** The result of a 4GL command; a non-empty result is an error when errors are expected. */
public class OEResult
{
    private final String result;
    private final boolean isErrorText;

    public OEResult(String result, boolean isErrorText)
    {
        this.result = result;
        this.isErrorText = isErrorText;
    }

    public boolean isError()
    {
        return isErrorText && result != null && result.length() != 0;
    }

    public String getResult()
    {
        return result;
    }
}
