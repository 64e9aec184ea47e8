package com.evrono.scm.util;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class PluginUtils
{
    private PluginUtils()
    {
    }

    /** Runs the runnable with a cancelable progress dialog on the active shell. */
    public static void run(boolean fork, IRunnableWithProgress runnable) throws InvocationTargetException,
            InterruptedException
    {
        new ProgressMonitorDialog(getActiveShell()).run(fork, true, runnable);
    }

    /** Runs the runnable on the UI thread and waits for it; directly when already there. */
    public static void syncExec(Runnable runnable)
    {
        Display display = PlatformUI.getWorkbench().getDisplay();
        if (Display.getCurrent() == display)
        {
            runnable.run();
        }
        else
        {
            display.syncExec(runnable);
        }
    }

    /** @return the shell of the active workbench window, else the display's active shell (UI thread) */
    public static Shell getActiveShell()
    {
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        return window != null ? window.getShell() : PlatformUI.getWorkbench().getDisplay().getActiveShell();
    }
}
