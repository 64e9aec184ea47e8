// Stand-in for the repository server's generated task proxy (see rtbAppObject).
package com.evrono.scm.proxy;

import com.galletro.open4gl.InputResultSet;
import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;

import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Answers each task call with SQL run through the given rtbAppObject against its task, version and
 * workspace tables, putting rows in the holders and problems in the error string; _release has no
 * body, and rtbGetTaskObjects ignores mode and error.
 */
public class rtbTaskProxy
{
    private final rtbAppObject appObject;

    rtbTaskProxy(rtbAppObject appObject)
    {
        this.appObject = appObject;
    }

    public void _release()
    {
    }

    public void rtbGetTask(int taskNum, ResultSetHolder task) throws Exception
    {
        task.setResultSetValue(appObject.query(rtbAppObject.TASKS + "t.\"task-num\" = ?", taskNum));
    }

    public void rtbGetActiveTask(ResultSetHolder task) throws Exception
    {
        task.setResultSetValue(appObject.query(rtbAppObject.TASKS
            + "t.\"task-num\" = (SELECT \"task-num\" FROM app_user WHERE \"user-id\" = ?)", appObject.user));
    }

    /** Updates the task columns each row holds (by task-num), or deletes the task when RowMod is "D". */
    public void rtbSetTaskValues(InputResultSet rows, StringHolder error) throws Exception
    {
        ResultSetMetaData metaData = appObject.query("SELECT * FROM task WHERE FALSE").getMetaData();
        Set<String> columns = new HashSet<String>();
        for (int i = 1; i <= metaData.getColumnCount(); i++)
        {
            columns.add(metaData.getColumnLabel(i));
        }
        while (rows.next())
        {
            StringBuilder sql = new StringBuilder();
            List<Object> parameters = new ArrayList<Object>();
            Object taskNum = null;
            boolean delete = false;
            for (int i = 1; i <= rows.getColumnCount(); i++)
            {
                String column = rows.getColumnName(i);
                Object value = rows.getObject(i);
                if (column.equals("task-num"))
                {
                    taskNum = value;
                }
                if (column.equals("RowMod"))
                {
                    delete = "D".equals(String.valueOf(value));
                }
                else if (columns.contains(column))
                {
                    sql.append(sql.length() == 0 ? "UPDATE task SET \"" : ", \"").append(column).append("\" = ?");
                    parameters.add(value);
                }
            }
            if (delete)
            {
                sql.replace(0, sql.length(), "DELETE FROM task");
                parameters.clear();
            }
            // A deleted row still matches by task-num, so a missing task gives the same error, and
            // the loop stops at that row, leaving earlier rows already changed.
            parameters.add(taskNum);
            if (appObject.update(sql + " WHERE \"task-num\" = ?", parameters.toArray()) == 0)
            {
                error.setStringValue("ERROR Task " + taskNum + " does not exist.");
                return;
            }
        }
    }

    /** Versions of the task (WIP only unless isCheckedIn) and the workspace objects using them. */
    public void rtbGetTaskObjects(StringHolder error, int mode, int taskNum, boolean isCheckedIn,
        ResultSetHolder versions, ResultSetHolder workspaceObjects) throws Exception
    {
        String filter = "v.\"task-num\" = ? AND (? OR v.\"obj-status\" = 'W')";
        versions.setResultSetValue(appObject.query(rtbAppObject.VERSIONS + filter
            + " ORDER BY v.\"obj-type\", v.\"object\", v.\"version\"", taskNum, isCheckedIn));
        workspaceObjects.setResultSetValue(appObject.query(rtbAppObject.WORKSPACE_OBJECTS + filter
            + " AND w.\"wspace-id\" = (SELECT \"wspace-id\" FROM task WHERE \"task-num\" = ?)"
            + " ORDER BY w.\"obj-type\", w.\"object\"", taskNum, isCheckedIn, taskNum));
    }

    /** An unknown task, or a task with an object still work in progress, gives an error. */
    public void rtbCheckTaskObjectsShareStatus(int taskNum, StringHolder error) throws Exception
    {
        if (appObject.value("SELECT 1 FROM task WHERE \"task-num\" = ?", taskNum) == null)
        {
            error.setStringValue("ERROR Task " + taskNum + " does not exist.");
            return;
        }
        Object object = appObject.value(
            "SELECT \"object\" FROM version WHERE \"task-num\" = ? AND \"obj-status\" = 'W'", taskNum);
        if (object != null)
        {
            error.setStringValue("ERROR " + object + " is still work in progress.");
        }
    }
}
