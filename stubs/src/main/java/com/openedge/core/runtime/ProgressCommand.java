// Stand-in for the 4GL IDE's command to run a 4GL procedure in a project's runtime.
package com.openedge.core.runtime;

public class ProgressCommand
{
    public static final int SYNC_COMMAND = 1;

    int completionStatus;
    String result;

    public ProgressCommand(int type, String name, String parameters)
    {
    }

    public void waitforResult()
    {
    }

    public int getCompletionStatus()
    {
        return completionStatus;
    }

    public String getResult()
    {
        return result;
    }
}
