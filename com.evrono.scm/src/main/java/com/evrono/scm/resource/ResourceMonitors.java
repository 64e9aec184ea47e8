/*
 * Keeps EditorPartMonitor attached to every workbench page. start registers a window listener and
 * walks the open windows. Each window gets a page listener and has its current pages monitored,
 * and pages opened later are picked up by that listener. stop removes both listeners. The two
 * listeners are shared constants, so the add and remove calls refer to the same instances.
 */
package com.evrono.scm.resource;

import org.eclipse.ui.IPageListener;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/** Puts every existing and future workbench page under EditorPartMonitor. */
public class ResourceMonitors
{
    private static final IPageListener PAGE_LISTENER = new IPageListener()
    {
        public void pageOpened(IWorkbenchPage page)
        {
            EditorPartMonitor.monitor(page);
        }

        public void pageClosed(IWorkbenchPage page)
        {
        }

        public void pageActivated(IWorkbenchPage page)
        {
        }
    };
    private static final IWindowListener WINDOW_LISTENER = new IWindowListener()
    {
        public void windowOpened(IWorkbenchWindow window)
        {
            // Windows opened after start are handled the same way as the windows present at start.
            monitor(window);
        }

        public void windowClosed(IWorkbenchWindow window)
        {
            // Closing a window only drops the page listener; nothing here undoes
            // EditorPartMonitor.monitor for its pages.
            window.removePageListener(PAGE_LISTENER);
        }

        public void windowActivated(IWorkbenchWindow window)
        {
        }

        public void windowDeactivated(IWorkbenchWindow window)
        {
        }
    };

    private ResourceMonitors()
    {
    }

    public static void start(AbstractUIPlugin plugin)
    {
        IWorkbench workbench = plugin.getWorkbench();
        workbench.addWindowListener(WINDOW_LISTENER);
        for (IWorkbenchWindow window : workbench.getWorkbenchWindows())
        {
            monitor(window);
        }
    }

    public static void stop()
    {
        // stop reaches the workbench through PlatformUI rather than the plug-in and only removes
        // listeners.
        IWorkbench workbench = PlatformUI.getWorkbench();
        workbench.removeWindowListener(WINDOW_LISTENER);
        for (IWorkbenchWindow window : workbench.getWorkbenchWindows())
        {
            window.removePageListener(PAGE_LISTENER);
        }
    }

    private static void monitor(IWorkbenchWindow window)
    {
        window.addPageListener(PAGE_LISTENER);
        for (IWorkbenchPage page : window.getPages())
        {
            EditorPartMonitor.monitor(page);
        }
    }
}
