package com.evrono.scm.oe;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

/** Asks whether to restart the unavailable 4GL runtime of a project. */
public class OERestartCheckDialog
{
    private OERestartCheckDialog()
    {
    }

    /** Asks on the UI thread. @return 0 to restart */
    public static int open(final IProject project)
    {
        final int[] result = { -1 };
        PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
            result[0] = new MessageDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell(),
                "Runtime Not Available", null, "The runtime of project " + project.getName()
                    + " is not available.\nWould you like to restart the runtime?", MessageDialog.QUESTION,
                new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL }, 0).open();
        });
        return result[0];
    }
}
