// Stand-in for the 4GL IDE's text plug-in (the members the plug-in calls).
package com.openedge.pdt.text;

import com.openedge.pdt.text.connection.DatabaseConnectionManager;

/**
 * Creates one shared instance on first request, holding a single connection manager and project
 * model.
 */
public class OEPlugin
{
    private static OEPlugin plugin;

    private final DatabaseConnectionManager databaseConnectionManager = new DatabaseConnectionManager();
    private final OpenEdgeModel openEdgeModel = new OpenEdgeModel();

    public static synchronized OEPlugin getDefault()
    {
        if (plugin == null)
        {
            plugin = new OEPlugin();
        }
        return plugin;
    }

    public DatabaseConnectionManager getDatabaseConnectionManager()
    {
        return databaseConnectionManager;
    }

    public OpenEdgeModel getOpenEdgeModel()
    {
        return openEdgeModel;
    }
}
