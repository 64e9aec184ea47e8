// Stand-in for the 4GL IDE's propath entry (the members the plug-in calls).
package com.openedge.pdt.text.project;

public class PropathEntry
{
    private final String type;
    private String name = "";
    private String path = "";

    public PropathEntry(String type)
    {
        this.type = type;
    }

    public String getType()
    {
        return type;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    /**
     * The setEnvironment and setBuild methods have empty bodies here, so an entry keeps only its
     * type, path and name, while the IDE's entry records these settings.
     */
    public void setEnvironment(PropathEnvironmentEntry environment)
    {
    }

    public void setBuild(PropathBuildEntry build)
    {
    }
}
