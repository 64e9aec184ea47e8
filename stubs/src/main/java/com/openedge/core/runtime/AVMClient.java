// Stand-in for the 4GL IDE's project runtime. It cannot run 4GL code: every command completes at
// once with status 1 and an empty result. Tests may mark it unavailable; restart makes it available.
package com.openedge.core.runtime;

import org.eclipse.core.runtime.IProgressMonitor;

public class AVMClient implements IAVMClient
{
    private volatile boolean available = true;

    public boolean isAvailable()
    {
        return available;
    }

    public void setAvailable(boolean available)
    {
        this.available = available;
    }

    public void restart(IProgressMonitor monitor)
    {
        available = true;
    }

    public void runProgressCommand(ProgressCommand command)
    {
        command.completionStatus = 1;
        command.result = "";
    }
}
