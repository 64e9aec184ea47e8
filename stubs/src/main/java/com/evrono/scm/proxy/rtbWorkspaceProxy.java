// Stand-in for the repository server's generated workspace proxy (see rtbAppObject).
package com.evrono.scm.proxy;

import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class rtbWorkspaceProxy
{
    private final rtbAppObject appObject;

    rtbWorkspaceProxy(rtbAppObject appObject)
    {
        this.appObject = appObject;
    }

    /**
     * The _release method has an empty body in this stub, so nothing is freed, whereas a generated
     * Open4GL proxy's _release releases its server-side object.
     */
    public void _release()
    {
    }

    public void rtbGetWorkspace(String wspaceId, ResultSetHolder workspace) throws Exception
    {
        workspace.setResultSetValue(appObject.query("SELECT * FROM workspace WHERE \"wspace-id\" = ?", wspaceId));
    }

    public void rtbGetWorkspaceObjects(String wspaceId, ResultSetHolder workspaceObjects) throws Exception
    {
        workspaceObjects.setResultSetValue(appObject.query(rtbAppObject.WORKSPACE_OBJECTS
            + "w.\"wspace-id\" = ? ORDER BY w.\"obj-type\", w.\"object\"", wspaceId));
    }

    /** Comma-separated permissions of the connected user. */
    public void rtbGetUserPermissions(String wspaceId, StringHolder permissions) throws Exception
    {
        Object value = appObject.value("SELECT LISTAGG(\"permission\", ',') WITHIN GROUP (ORDER BY \"permission\")"
            + " FROM permission WHERE \"wspace-id\" = ? AND \"user-id\" = ?", wspaceId, appObject.user);
        permissions.setStringValue(value == null ? "" : value.toString());
    }

    public void rtbGetDatabaseConnections(String wspaceId, ResultSetHolder databaseConnections) throws Exception
    {
        databaseConnections.setResultSetValue(appObject.query(
            "SELECT * FROM db_connection WHERE \"wspace-id\" = ? ORDER BY \"object\"", wspaceId));
    }

    /** The workspace's propath; when taskNum > 0 the task's directory comes first. */
    public void rtbGetProPath(String wspaceId, int taskNum, StringHolder proPath) throws Exception
    {
        Object value = appObject.value("SELECT \"propath\" FROM workspace WHERE \"wspace-id\" = ?", wspaceId);
        List<String> entries = new ArrayList<String>(Arrays.asList(String.valueOf(value == null ? "" : value)
            .split(",")));
        Object directory = appObject.value("SELECT \"task-directory\" FROM task WHERE \"task-num\" = ?", taskNum);
        if (taskNum > 0 && directory != null && directory.toString().length() != 0)
        {
            entries.remove(directory.toString());
            entries.add(0, directory.toString());
        }
        proPath.setStringValue(String.join(",", entries).replaceAll("^,|,$", ""));
    }

    public void rtbGetWorkspaceGroup(String wspaceId, String pmod, String group, ResultSetHolder workspaceGroup)
        throws Exception
    {
        workspaceGroup.setResultSetValue(appObject.query("SELECT * FROM obj_group WHERE \"wspace-id\" = ?"
            + " AND \"pmod\" = ? AND \"obj-group\" = ?", wspaceId, pmod, group));
    }

    public void rtbGetWorkspaceModule(String wspaceId, String pmod, ResultSetHolder workspaceModule) throws Exception
    {
        workspaceModule.setResultSetValue(appObject.query("SELECT * FROM module WHERE \"wspace-id\" = ?"
            + " AND \"pmod\" = ?", wspaceId, pmod));
    }
}
