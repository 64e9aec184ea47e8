package com.evrono.scm.repository;

import com.galletro.open4gl.StringHolder;
import com.evrono.scm.util.ui.MessageDialog;

import java.util.logging.Level;

public class ErrorHolder extends StringHolder
{
    private static final String LICENSE = "LICENSE";
    private static final String INFO = Level.INFO.getName();
    private static final String WARNING = Level.WARNING.getName();
    private static final String ERROR = "ERROR";

    public ErrorHolder()
    {
        super();
    }

    public ErrorHolder(String string)
    {
        super(string);
    }

    public boolean isError()
    {
        String string = getStringValue();
        if (string == null || string.length() == 0)
        {
            return false;
        }
        return true;
    }

    public Level getErrorLevel()
    {
        String string = getStringValue();
        if (string.startsWith(LICENSE))
        {
            return Level.INFO;
        }
        if (string.startsWith(INFO))
        {
            return Level.INFO;
        }
        if (string.startsWith(WARNING))
        {
            return Level.WARNING;
        }
        return Level.SEVERE;
    }

    public String getErrorText()
    {
        String string = getStringValue();
        if (string == null)
        {
            return "";
        }
        if (string.startsWith(LICENSE))
        {
            string = string.substring(LICENSE.length());
        }
        if (string.startsWith(INFO))
        {
            string = string.substring(INFO.length());
        }
        if (string.startsWith(WARNING))
        {
            string = string.substring(WARNING.length());
        }
        if (string.startsWith(ERROR))
        {
            string = string.substring(ERROR.length());
        }
        return format(string);
    }

    protected static String format(String string)
    {
        // replace the end-of-text and end-of-transmission control characters with spaces
        char[] chars = string.toCharArray();
        StringBuffer buffer = new StringBuffer();
        for (char aChar : chars)
        {
            switch (aChar)
            {
            case '\u0003':
            case '\u0004':
                aChar = ' ';
            }
            buffer.append(aChar);
        }
        return buffer.toString().trim();
    }

    public boolean displayError(String title)
    {
        if (!isError())
        {
            // There is no error to display
            return false;
        }
        MessageDialog.open(title, getErrorText(), getErrorLevel());
        return true;
    }

    public void doErrorCheck() throws Exception
    {
        if (isError())
        {
            throw new Exception(getErrorText());
        }
    }

    @Override
    public String getStringValue()
    {
        return super.getStringValue();
    }
}
