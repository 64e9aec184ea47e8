/*
 * Represents one version of a repository object, named by object type, object name, pmod and
 * version number, and reads its related data from the server on demand. Each server method creates
 * an object proxy from the session, makes the call and reads its result while locking the
 * session's proxies, and releases the proxy in finally. A workspace reference, set when this
 * version was reached through a workspace, lets getWorkspaceObject find the assigned workspace
 * object, and getVersions passes it on to the versions it returns. Once found, the workspace
 * object is cached as a reference for later callers such as RepositoryAdapterFactory.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.proxy.rtbObjectProxy;
import com.evrono.scm.repository.IDatabaseAlias;
import com.evrono.scm.repository.IDatabaseSequence;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.io.PartReader;

import java.util.Map;
import java.util.logging.Logger;

/** A version; one reached through a workspace keeps it across clearReferences. */
public class Version extends CachedObject implements IVersion
{
    private static final Logger LOGGER = Logger.getLogger(Version.class.getName());
    /**
     * These columns name a version; getText joins them for log text.
     */
    private static final String[] KEY = { "obj-type", "object", "pmod", "version" };

    /**
     * Re-reads this version by its key columns and replaces the row in place; if the server
     * returns no row, setData(null) leaves the record empty.
     */
    @Override
    public void refreshData() throws Exception
    {
        rtbObjectProxy objectProxy = proxies().createAO_rtbObjectProxy();
        try
        {
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbObjectProxy.rtbGetVersion(" + getText(KEY) + ")");
            synchronized (proxies())
            {
                objectProxy.rtbGetVersion(getString("obj-type"), getString("object"), getString("pmod"),
                    getProperty("version").toInt(), resultSetHolder);
                setData(RepositoryUtils.createData(resultSetHolder));
            }
        }
        finally
        {
            // Released in finally, so the proxy is freed even when the call or the read fails.
            objectProxy._release();
        }
    }

    @Override
    public void clearReferences()
    {
        // The workspace is read before clearing and put back afterwards, so getWorkspaceObject can
        // still look up the assigned object; all other references are dropped.
        IWorkspace workspace = getReference(IWorkspace.class);
        super.clearReferences();
        putReference(IWorkspace.class, workspace);
    }

    public ObjectType getObjectType()
    {
        return ObjectType.getObjectType(getProperty("obj-type").toString());
    }

    /**
     * Uses the stored workspace first, else asks a linked workspace object for its workspace, and
     * gives null when there is neither.
     */
    private IWorkspace getWorkspace() throws Exception
    {
        IWorkspace workspace = getReference(IWorkspace.class);
        IWorkspaceObject workspaceObject = getReference(IWorkspaceObject.class);
        return workspace == null && workspaceObject != null ? workspaceObject.getWorkspace() : workspace;
    }

    /** @return the linked workspace object, else the one assigned in the version's workspace */
    public IWorkspaceObject getWorkspaceObject() throws Exception
    {
        IWorkspaceObject workspaceObject = getReference(IWorkspaceObject.class);
        IWorkspace workspace = getReference(IWorkspace.class);
        // A cached workspace object comes back without a server call; with no workspace reference
        // there is nothing to search in, so the result is null.
        if (workspaceObject != null || workspace == null)
        {
            return workspaceObject;
        }
        rtbObjectProxy objectProxy = proxies().createAO_rtbObjectProxy();
        try
        {
            String workspaceId = workspace.getProperty("wspace-id").toString();
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbObjectProxy.rtbGetObject(" + workspaceId + "," + getText(KEY) + ")");
            WorkspaceObject assigned;
            synchronized (proxies())
            {
                // The lookup uses only the workspace id, object type and object name, so the
                // object found is whichever version that workspace has assigned.
                objectProxy.rtbGetObject(workspaceId, getString("obj-type"), getString("object"), resultSetHolder);
                assigned = getRepository().get(WorkspaceObject.class, resultSetHolder);
            }
            // Only a found object is cached, with the workspace attached to it; a miss is not
            // remembered, so the next call asks the server again.
            if (assigned != null)
            {
                assigned.putReference(IWorkspace.class, workspace);
                setWorkspaceObject(assigned);
            }
            return assigned;
        }
        finally
        {
            objectProxy._release();
        }
    }

    /**
     * Once linked, getWorkspaceObject returns this object without a server call, and getWorkspace
     * can take the workspace from it.
     */
    public void setWorkspaceObject(IWorkspaceObject workspaceObject)
    {
        putReference(IWorkspaceObject.class, workspaceObject);
    }

    /** The versions share this version's workspace. */
    public IVersion[] getVersions() throws Exception
    {
        rtbObjectProxy objectProxy = proxies().createAO_rtbObjectProxy();
        try
        {
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbObjectProxy.rtbGetObjectVersions(" + getText(KEY) + ")");
            Version[] versions;
            synchronized (proxies())
            {
                objectProxy.rtbGetObjectVersions(getString("obj-type"), getString("object"), getString("pmod"),
                    resultSetHolder);
                versions = getRepository().getArray(Version.class, resultSetHolder);
            }
            // Taken after the lock is released; each returned version gets this workspace, which
            // may be null, so it can later find its own workspace object.
            IWorkspace workspace = getWorkspace();
            for (Version version : versions)
            {
                version.putReference(IWorkspace.class, workspace);
            }
            return versions;
        }
        finally
        {
            objectProxy._release();
        }
    }

    public Map<Integer, String> getPartContents() throws Exception
    {
        rtbObjectProxy objectProxy = proxies().createAO_rtbObjectProxy();
        try
        {
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbObjectProxy.rtbGetVersionParts(" + getText(KEY) + ")");
            synchronized (proxies())
            {
                objectProxy.rtbGetVersionParts(getString("obj-type"), getString("object"), getString("pmod"),
                    getProperty("version").toInt(), resultSetHolder);
                // The parts are read inside the lock, because the result set belongs to the call
                // just made.
                return PartReader.read(resultSetHolder.getResultSetValue());
            }
        }
        finally
        {
            objectProxy._release();
        }
    }

    public IDatabaseAlias[] getDatabaseAliases() throws Exception
    {
        rtbObjectProxy objectProxy = proxies().createAO_rtbObjectProxy();
        try
        {
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbObjectProxy.rtbGetDatabaseAliases(" + getText(KEY) + ")");
            synchronized (proxies())
            {
                objectProxy.rtbGetDatabaseAliases(getString("obj-type"), getString("object"), getString("pmod"),
                    getProperty("version").toInt(), resultSetHolder);
                // Each row becomes a DatabaseAlias record; no rows give an empty array.
                return getRepository().getArray(DatabaseAlias.class, resultSetHolder);
            }
        }
        finally
        {
            objectProxy._release();
        }
    }

    public IDatabaseSequence[] getDatabaseSequences() throws Exception
    {
        rtbObjectProxy objectProxy = proxies().createAO_rtbObjectProxy();
        try
        {
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbObjectProxy.rtbGetDatabaseSequences(" + getText(KEY) + ")");
            synchronized (proxies())
            {
                objectProxy.rtbGetDatabaseSequences(getString("obj-type"), getString("object"), getString("pmod"),
                    getProperty("version").toInt(), resultSetHolder);
                // Each row becomes a DatabaseSequence record; no rows give an empty array.
                return getRepository().getArray(DatabaseSequence.class, resultSetHolder);
            }
        }
        finally
        {
            objectProxy._release();
        }
    }
}
