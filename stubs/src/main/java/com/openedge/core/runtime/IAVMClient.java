// Stand-in for the 4GL IDE's client of a project's 4GL runtime (the members the plug-in calls).
package com.openedge.core.runtime;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IAVMClient
{
    public boolean isAvailable();

    public void restart(IProgressMonitor monitor);

    public void runProgressCommand(ProgressCommand command);
}
