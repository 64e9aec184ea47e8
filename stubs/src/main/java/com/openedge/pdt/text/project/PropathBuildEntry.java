// Stand-in for the 4GL IDE's build destination of a source propath entry.
package com.openedge.pdt.text.project;

public class PropathBuildEntry
{
    public PropathBuildEntry(String path)
    {
    }
}
