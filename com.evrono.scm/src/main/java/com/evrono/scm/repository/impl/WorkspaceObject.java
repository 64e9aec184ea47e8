/*
 * Represents one object as assigned to a workspace, identified by its wspace-id, obj-type and
 * object fields, and reaches the server through object and workspace proxies. Every proxy call
 * follows the same pattern: create a proxy, call it while holding the lock on the shared proxies()
 * object, read the reply, and release the proxy in finally. The related workspace, group and
 * version are fetched on first use and kept with putReference, so later calls return the cached
 * instance. lock and unlock report a refused request as false after logging the server's error
 * text. hasLocks, getXRefs and getWhereUsed query the server each time without caching.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.IntHolder;
import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.proxy.rtbObjectProxy;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWhereUsed;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IXRef;
import com.evrono.scm.repository.ObjectType;
import com.evrono.scm.repository.ShareStatus;

import java.util.logging.Logger;

/** An object as assigned to a workspace. Its workspace, group and version are cached as references. */
public class WorkspaceObject extends CachedObject implements IWorkspaceObject
{
    private static final Logger LOGGER = Logger.getLogger(WorkspaceObject.class.getName());
    /**
     * These are the three fields that identify the object; they are passed to getText to build log
     * messages.
     */
    private static final String[] KEY = { "wspace-id", "obj-type", "object" };

    @Override
    public void refreshData() throws Exception
    {
        rtbObjectProxy objectProxy = proxies().createAO_rtbObjectProxy();
        try
        {
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbObjectProxy.rtbGetObject(" + getText(KEY) + ")");
            synchronized (proxies())
            {
                objectProxy.rtbGetObject(getString("wspace-id"), getString("obj-type"), getString("object"),
                    resultSetHolder);
                // setData runs inside the lock, so the reply becomes this record's data before the
                // next call on the shared proxies can start.
                setData(RepositoryUtils.createData(resultSetHolder));
            }
        }
        finally
        {
            objectProxy._release();
        }
    }

    /** The workspace is fetched once by wspace-id and then served from the reference cache. */
    public IWorkspace getWorkspace() throws Exception
    {
        IWorkspace workspace = getReference(IWorkspace.class);
        if (workspace != null)
        {
            return workspace;
        }
        // Here the lookup goes through the repository, not a proxy. Objects obtained from
        // Workspace.getWorkspaceObjects already have this reference set, so they return early.
        workspace = getRepository().getWorkspace(getString("wspace-id"));
        putReference(IWorkspace.class, workspace);
        return workspace;
    }

    public IWorkspaceGroup getWorkspaceGroup() throws Exception
    {
        IWorkspaceGroup workspaceGroup = getReference(IWorkspaceGroup.class);
        if (workspaceGroup != null)
        {
            return workspaceGroup;
        }
        rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
        try
        {
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbWorkspaceProxy.rtbGetWorkspaceGroup(" + getText("wspace-id", "pmod", "obj-group") + ")");
            synchronized (proxies())
            {
                workspaceProxy.rtbGetWorkspaceGroup(getString("wspace-id"), getString("pmod"), getString("obj-group"),
                    resultSetHolder);
                workspaceGroup = getRepository().get(WorkspaceGroup.class, resultSetHolder);
            }
            // A null group fails the cache check above, so while no group is found, each call asks
            // the server again.
            putReference(IWorkspaceGroup.class, workspaceGroup);
        }
        finally
        {
            workspaceProxy._release();
        }
        return workspaceGroup;
    }

    /** The assigned version is fetched once and linked with this object; it knows the workspace. */
    public IVersion getVersion() throws Exception
    {
        IVersion version = getReference(IVersion.class);
        if (version != null)
        {
            return version;
        }
        rtbObjectProxy objectProxy = proxies().createAO_rtbObjectProxy();
        try
        {
            // The version is looked up by type, name, pmod and version number, with no workspace
            // id. The workspace is attached to the result afterwards.
            int versionNumber = getProperty("version").toInt();
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbObjectProxy.rtbGetVersion(" + getText("obj-type", "object", "pmod", "version") + ")");
            Version assigned;
            synchronized (proxies())
            {
                objectProxy.rtbGetVersion(getString("obj-type"), getString("object"), getString("pmod"), versionNumber,
                    resultSetHolder);
                assigned = getRepository().get(Version.class, resultSetHolder);
            }
            // A null result is returned without caching. A found version is given this object's
            // workspace, which may cost a repository lookup through getWorkspace, and a link back
            // to this object. It is then cached through setVersion, so the next call returns it
            // directly.
            if (assigned != null)
            {
                assigned.putReference(IWorkspace.class, getWorkspace());
                assigned.setWorkspaceObject(this);
                setVersion(assigned);
            }
            return assigned;
        }
        finally
        {
            objectProxy._release();
        }
    }

    /**
     * This only replaces the cached reference and makes no server call, so callers can install a
     * version they already hold.
     */
    public void setVersion(IVersion version)
    {
        putReference(IVersion.class, version);
    }

    public ObjectType getObjectType()
    {
        return ObjectType.getObjectType(getString("obj-type"));
    }

    public ShareStatus getObjectShareStatus()
    {
        return ShareStatus.getShareStatus(getString("share-status"));
    }

    /**
     * getPartCount and hasWRXPart read cached properties only. ResourceManager.getFiles uses them
     * to decide which part files an object has.
     */
    public int getPartCount()
    {
        return getProperty("part-count").toInt();
    }

    public boolean hasWRXPart()
    {
        return getProperty("has-wrx").toBoolean();
    }

    /** A refused lock is logged, not shown, since editor listeners lock. */
    public boolean lock(int part) throws Exception
    {
        rtbObjectProxy objectProxy = proxies().createAO_rtbObjectProxy();
        try
        {
            ErrorHolder errorHolder = new ErrorHolder();
            LOGGER.fine("rtbObjectProxy.rtbLockObject(" + getText(KEY) + "," + part + ")");
            synchronized (proxies())
            {
                objectProxy.rtbLockObject(getString("wspace-id"), getString("obj-type"), getString("object"), part,
                    errorHolder);
            }
            // Only an error reported in the holder turns into false. An exception from the proxy
            // call itself still propagates, after the finally releases the proxy.
            return !isError(errorHolder);
        }
        finally
        {
            objectProxy._release();
        }
    }

    /**
     * Mirrors lock, adding the force flag, which is passed straight to the server. It returns true
     * unless the error holder reports an error.
     */
    public boolean unlock(int part, boolean force) throws Exception
    {
        rtbObjectProxy objectProxy = proxies().createAO_rtbObjectProxy();
        try
        {
            ErrorHolder errorHolder = new ErrorHolder();
            LOGGER.fine("rtbObjectProxy.rtbUnlockObject(" + getText(KEY) + "," + part + "," + force + ")");
            synchronized (proxies())
            {
                objectProxy.rtbUnlockObject(getString("wspace-id"), getString("obj-type"), getString("object"), part,
                    force, errorHolder);
            }
            return !isError(errorHolder);
        }
        finally
        {
            objectProxy._release();
        }
    }

    /**
     * Shared by lock and unlock. It logs the error text at warning level and returns true only
     * when the holder reports an error.
     */
    private static boolean isError(ErrorHolder errorHolder)
    {
        if (errorHolder.isError())
        {
            LOGGER.warning(errorHolder.getErrorText());
            return true;
        }
        return false;
    }

    public boolean hasLocks() throws Exception
    {
        rtbObjectProxy objectProxy = proxies().createAO_rtbObjectProxy();
        try
        {
            IntHolder count = new IntHolder();
            LOGGER.fine("rtbObjectProxy.rtbGetObjectLocks(" + getText(KEY) + ")");
            synchronized (proxies())
            {
                objectProxy.rtbGetObjectLocks(getString("wspace-id"), getString("obj-type"), getString("object"), count);
            }
            // Any positive lock count means true; zero or a negative count means false.
            return count.getIntValue() > 0;
        }
        finally
        {
            objectProxy._release();
        }
    }

    public IXRef[] getXRefs() throws Exception
    {
        rtbObjectProxy objectProxy = proxies().createAO_rtbObjectProxy();
        try
        {
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbObjectProxy.rtbGetXRefs(" + getText(KEY) + ")");
            synchronized (proxies())
            {
                objectProxy.rtbGetXRefs(getString("wspace-id"), getString("obj-type"), getString("object"),
                    resultSetHolder);
                // The array is built inside the lock. The return still runs the finally that
                // releases the proxy.
                return getRepository().getArray(XRef.class, resultSetHolder);
            }
        }
        finally
        {
            objectProxy._release();
        }
    }

    public IWhereUsed[] getWhereUsed() throws Exception
    {
        rtbObjectProxy objectProxy = proxies().createAO_rtbObjectProxy();
        try
        {
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbObjectProxy.rtbGetWhereUsed(" + getText(KEY) + ")");
            synchronized (proxies())
            {
                objectProxy.rtbGetWhereUsed(getString("wspace-id"), getString("obj-type"), getString("object"),
                    resultSetHolder);
                // This follows the same pattern as getXRefs, but the rows are read as WhereUsed
                // records rather than XRef records.
                return getRepository().getArray(WhereUsed.class, resultSetHolder);
            }
        }
        finally
        {
            objectProxy._release();
        }
    }
}
