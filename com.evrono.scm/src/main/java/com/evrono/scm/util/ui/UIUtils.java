package com.evrono.scm.util.ui;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;

public class UIUtils
{
    private UIUtils()
    {
    }

    /** Shows the exception's text (of its cause when it wraps one from a runnable) as an error. */
    public static void display(Exception e)
    {
        Throwable t = e instanceof InvocationTargetException && e.getCause() != null ? e.getCause() : e;
        MessageDialog.open("Error", t.getMessage() != null ? t.getMessage() : t.toString(), Level.SEVERE);
    }
}
