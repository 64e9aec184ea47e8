// Stand-in for the 4GL IDE's database connection profile (the members the plug-in calls).
package com.openedge.pdt.text.connection;

public class DatabaseConnectionProfile
{
    private final String name;

    public DatabaseConnectionProfile(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Every setter below has an empty body, so this stub keeps only the profile name, while the
     * IDE's profile stores these connection settings.
     */
    public void setAliases(String[] aliases)
    {
    }

    public void setDescription(String description)
    {
    }

    public void setHost(String host)
    {
    }

    public void setLogicalName(String logicalName)
    {
    }

    public void setParameters(String parameters)
    {
    }

    public void setPassword(String password)
    {
    }

    public void setPhysicalName(String physicalName)
    {
    }

    public void setService(String service)
    {
    }

    public void setUser(String user)
    {
    }
}
