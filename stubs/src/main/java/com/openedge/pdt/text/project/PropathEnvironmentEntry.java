// Stand-in for the 4GL IDE's environment of a propath entry.
package com.openedge.pdt.text.project;

public class PropathEnvironmentEntry
{
    public PropathEnvironmentEntry(String environment)
    {
    }
}
