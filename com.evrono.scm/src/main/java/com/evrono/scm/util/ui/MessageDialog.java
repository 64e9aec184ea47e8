/*
 * Opens a JFace message dialog whose icon is picked from a java.util.logging level. The dialog
 * runs synchronously on the UI thread, so open may be called from any thread.
 */
package com.evrono.scm.util.ui;

import com.evrono.scm.util.PluginUtils;

import java.util.logging.Level;

import org.eclipse.swt.SWT;

/** A message dialog whose icon follows a logging level, opened on the UI thread. */
public class MessageDialog
{
    private MessageDialog()
    {
    }

    public static void open(final String title, final String text, final Level level)
    {
        // Levels are compared by value: SEVERE and above gives an error, WARNING up to below
        // SEVERE a warning, and anything lower such as INFO or FINE an information icon.
        final int kind = level.intValue() >= Level.SEVERE.intValue() ? org.eclipse.jface.dialogs.MessageDialog.ERROR
                : level.intValue() >= Level.WARNING.intValue() ? org.eclipse.jface.dialogs.MessageDialog.WARNING
                        : org.eclipse.jface.dialogs.MessageDialog.INFORMATION;
        // syncExec blocks the calling thread until the user closes the modal dialog.
        PluginUtils.syncExec(new Runnable()
        {
            public void run()
            {
                org.eclipse.jface.dialogs.MessageDialog.open(kind, PluginUtils.getActiveShell(), title, text, SWT.NONE);
            }
        });
    }
}
