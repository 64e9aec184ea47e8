// Stand-in for the repository server's generated object proxy (see rtbAppObject).
package com.evrono.scm.proxy;

import com.galletro.open4gl.IntHolder;
import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;

public class rtbObjectProxy
{
    private static final String LOCKS = "FROM lock WHERE " + rtbAppObject.OBJECT_KEY;
    private static final String XREFS = "SELECT x.* FROM xref x JOIN wobject w ON " + rtbAppObject.same("x", "w")
        + " WHERE w.\"wspace-id\" = ? AND ";
    private final rtbAppObject appObject;

    rtbObjectProxy(rtbAppObject appObject)
    {
        this.appObject = appObject;
    }

    public void _release()
    {
    }

    /** Assigns the version to the workspace unless it does not exist or another user locks the object. */
    public void rtbAssignObject(String wspaceId, String objType, String object, String pmod, int version, String group,
        int mode, StringHolder error) throws Exception
    {
        if (appObject.value("SELECT 1 FROM version WHERE " + rtbAppObject.VERSION_KEY, objType, object, pmod,
            version) == null)
        {
            error.setStringValue("ERROR Version " + version + " of " + objType + " " + object + " does not exist.");
        }
        else if (!isLockedByOther(wspaceId, objType, object, 0, error)
            && appObject.update("UPDATE wobject SET \"pmod\" = ?, \"obj-group\" = ?, \"version\" = ? WHERE "
                + rtbAppObject.OBJECT_KEY, pmod, group, version, wspaceId, objType, object) == 0)
        {
            appObject.update("INSERT INTO wobject VALUES (?, ?, ?, ?, ?, ?)", wspaceId, objType, object, pmod, group,
                version);
        }
    }

    public void rtbGetObject(String wspaceId, String objType, String object, ResultSetHolder workspaceObject)
        throws Exception
    {
        workspaceObject.setResultSetValue(appObject.query(rtbAppObject.WORKSPACE_OBJECTS
            + "w.\"wspace-id\" = ? AND w.\"obj-type\" = ? AND w.\"object\" = ?", wspaceId, objType, object));
    }

    public void rtbGetObjectVersions(String objType, String object, String pmod, ResultSetHolder versions)
        throws Exception
    {
        versions.setResultSetValue(appObject.query(rtbAppObject.VERSIONS
            + "v.\"obj-type\" = ? AND v.\"object\" = ? AND v.\"pmod\" = ? ORDER BY v.\"version\"", objType, object, pmod));
    }

    public void rtbGetVersion(String objType, String object, String pmod, int version, ResultSetHolder result)
        throws Exception
    {
        result.setResultSetValue(appObject.query(rtbAppObject.VERSIONS + rtbAppObject.VERSION_KEY, objType,
            object, pmod, version));
    }

    /** One row per line: Seq, PartNum, Part, Content. */
    public void rtbGetVersionParts(String objType, String object, String pmod, int version, ResultSetHolder parts)
        throws Exception
    {
        parts.setResultSetValue(appObject.query("SELECT \"Seq\", \"PartNum\", \"Part\", \"Content\" FROM part WHERE "
            + rtbAppObject.VERSION_KEY + " ORDER BY \"PartNum\", \"Seq\"", objType, object, pmod, version));
    }

    /**
     * Locks the part for the connected user; 0 locks each part of the assigned version, so that unlocking
     * every part one by one frees the object.
     */
    public void rtbLockObject(String wspaceId, String objType, String object, int part, StringHolder error)
        throws Exception
    {
        if (!isLockedByOther(wspaceId, objType, object, part, error))
        {
            appObject.update("INSERT INTO lock SELECT DISTINCT ?, ?, ?, \"PartNum\", ? FROM part WHERE (\"obj-type\","
                + " \"object\", \"pmod\", \"version\") IN (SELECT \"obj-type\", \"object\", \"pmod\", \"version\""
                + " FROM wobject WHERE " + rtbAppObject.OBJECT_KEY + ") AND ? IN (0, \"PartNum\") AND \"PartNum\""
                + " NOT IN (SELECT \"part\" " + LOCKS + " AND \"user-id\" = ?)", wspaceId, objType, object,
                appObject.user, wspaceId, objType, object, part, wspaceId, objType, object, appObject.user);
        }
    }

    /** Removes the locks of the part (0 = every part); another user's only when forced. */
    public void rtbUnlockObject(String wspaceId, String objType, String object, int part, boolean force,
        StringHolder error) throws Exception
    {
        if (force || !isLockedByOther(wspaceId, objType, object, part, error))
        {
            appObject.update("DELETE " + LOCKS + " AND (? = 0 OR \"part\" = ?)", wspaceId, objType, object, part,
                part);
        }
    }

    public void rtbGetObjectLocks(String wspaceId, String objType, String object, IntHolder count) throws Exception
    {
        count.setIntValue(((Number) appObject.value("SELECT COUNT(*) " + LOCKS, wspaceId, objType, object))
            .intValue());
    }

    /** Cross-references of the objects assigned in the workspace that refer to this object. */
    public void rtbGetWhereUsed(String wspaceId, String objType, String object, ResultSetHolder whereUsed)
        throws Exception
    {
        whereUsed.setResultSetValue(appObject.query(XREFS + "x.\"reference\" = ? ORDER BY x.\"object\"",
            wspaceId, object));
    }

    /** Cross-references of the version the workspace has assigned. */
    public void rtbGetXRefs(String wspaceId, String objType, String object, ResultSetHolder xRefs) throws Exception
    {
        xRefs.setResultSetValue(appObject.query(XREFS + "w.\"obj-type\" = ? AND w.\"object\" = ?"
            + " ORDER BY x.\"xref-type\", x.\"reference\"", wspaceId, objType, object));
    }

    public void rtbGetDatabaseAliases(String objType, String object, String pmod, int version, ResultSetHolder aliases)
        throws Exception
    {
        aliases.setResultSetValue(appObject.query("SELECT * FROM db_alias WHERE " + rtbAppObject.VERSION_KEY,
            objType, object, pmod, version));
    }

    public void rtbGetDatabaseSequences(String objType, String object, String pmod, int version,
        ResultSetHolder sequences) throws Exception
    {
        sequences.setResultSetValue(appObject.query("SELECT * FROM db_sequence WHERE " + rtbAppObject.VERSION_KEY,
            objType, object, pmod, version));
    }

    /** Sets the error when another user locks the part or every part (part 0: any part). */
    private boolean isLockedByOther(String wspaceId, String objType, String object, int part, StringHolder error)
        throws Exception
    {
        Object other = appObject.value("SELECT \"user-id\" " + LOCKS + " AND \"user-id\" <> ?"
            + " AND (? = 0 OR \"part\" IN (0, ?))", wspaceId, objType, object, appObject.user, part, part);
        if (other != null)
        {
            error.setStringValue("ERROR " + object + " is locked by " + other + ".");
        }
        return other != null;
    }
}
