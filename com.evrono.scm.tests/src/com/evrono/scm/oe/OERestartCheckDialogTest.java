/*
 * Marks the runtime of project "runtime" unavailable and queues a Yes answer for the dialog that
 * follows. It then runs noop.p through OEUtils.execute. The run must not report an error, and the
 * runtime must be available again afterwards.
 */
package com.evrono.scm.oe;

import static com.evrono.scm.TestRepository.*;
import static org.junit.Assert.*;

import com.openedge.core.runtime.AVMClient;
import com.openedge.pdt.text.OEPlugin;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.junit.Test;

public class OERestartCheckDialogTest
{
    @Test
    public void unavailableRuntimeRestartsOnYes() throws Exception
    {
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("runtime");
        AVMClient runtime = (AVMClient) OEPlugin.getDefault().getOpenEdgeModel().getOpenEdgeProject(project)
            .getRuntime();
        runtime.setAvailable(false);
        answer(IDialogConstants.YES_LABEL);
        assertFalse(OEUtils.execute(project, "noop.p", "", true).isError());
        assertTrue(runtime.isAvailable());
    }
}
