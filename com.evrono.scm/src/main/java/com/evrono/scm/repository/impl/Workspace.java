/*
 * Wraps one workspace record, keyed by its wspace-id field, and fetches related data from the
 * server through a workspace proxy. Each method creates its own proxy from proxies(), makes one
 * server call while holding the lock on the shared proxies() object, converts the reply, and
 * releases the proxy in a finally block. Because of that finally block, the proxy is released even
 * when the call or the conversion throws. refreshData replaces this record's own data. The other
 * methods return what the server sends without changing this record's data, and
 * getWorkspaceObjects also links each returned object back to this instance.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.IDatabaseConnection;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.UserPermission;

import java.util.EnumSet;
import java.util.Set;
import java.util.logging.Logger;

public class Workspace extends CachedObject implements IWorkspace
{
    private static final Logger LOGGER = Logger.getLogger(Workspace.class.getName());

    @Override
    public void refreshData() throws Exception
    {
        // The proxy is created before the try, so the finally block only ever releases a proxy
        // that was actually obtained.
        rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
        try
        {
            String workspaceId = getString("wspace-id");
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbWorkspaceProxy.rtbGetWorkspace(" + workspaceId + ")");
            // Synchronizing on the object returned by proxies() serializes server calls among all
            // records that share it. setData runs inside the block, so the reply is read into this
            // record's data while the lock is still held.
            synchronized (proxies())
            {
                workspaceProxy.rtbGetWorkspace(workspaceId, resultSetHolder);
                setData(RepositoryUtils.createData(resultSetHolder));
            }
        }
        finally
        {
            workspaceProxy._release();
        }
    }

    /** Permission texts the client does not know are left out. */
    public Set<UserPermission> getUserPermissions() throws Exception
    {
        rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
        try
        {
            String workspaceId = getString("wspace-id");
            StringHolder stringHolder = new StringHolder();
            LOGGER.fine("rtbWorkspaceProxy.rtbGetUserPermissions(" + workspaceId + ")");
            synchronized (proxies())
            {
                workspaceProxy.rtbGetUserPermissions(workspaceId, stringHolder);
            }
            // EnumSet keeps the permissions in enum declaration order and holds each one once, so
            // a text repeated in the server's list yields a single entry.
            Set<UserPermission> userPermissions = EnumSet.noneOf(UserPermission.class);
            String permissions = stringHolder.getStringValue();
            // A null reply is treated as the empty string, and "".split(",") gives one empty text,
            // which is added only if getUserPermission maps it. Each piece is trimmed, so "a, b"
            // is looked up as "a" and "b".
            for (String text : (permissions == null ? "" : permissions).split(","))
            {
                UserPermission userPermission = UserPermission.getUserPermission(text.trim());
                if (userPermission != null)
                {
                    userPermissions.add(userPermission);
                }
            }
            return userPermissions;
        }
        finally
        {
            workspaceProxy._release();
        }
    }

    public IDatabaseConnection[] getDatabaseConnections() throws Exception
    {
        rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
        try
        {
            String workspaceId = getString("wspace-id");
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbWorkspaceProxy.rtbGetDatabaseConnections(" + workspaceId + ")");
            synchronized (proxies())
            {
                workspaceProxy.rtbGetDatabaseConnections(workspaceId, resultSetHolder);
                // The array is built from the result set inside the lock. The return still passes
                // through finally, which releases the proxy.
                return getRepository().getArray(DatabaseConnection.class, resultSetHolder);
            }
        }
        finally
        {
            workspaceProxy._release();
        }
    }

    public String getProPath(int taskNum) throws Exception
    {
        rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
        try
        {
            String workspaceId = getString("wspace-id");
            StringHolder stringHolder = new StringHolder();
            LOGGER.fine("rtbWorkspaceProxy.rtbGetProPath(" + workspaceId + "," + taskNum + ")");
            synchronized (proxies())
            {
                workspaceProxy.rtbGetProPath(workspaceId, taskNum, stringHolder);
            }
            String proPath = stringHolder.getStringValue();
            // A null path from the server becomes the empty string, so callers get a string in
            // either case.
            return proPath == null ? "" : proPath;
        }
        finally
        {
            workspaceProxy._release();
        }
    }

    /** The objects know this workspace without fetching it again. */
    public IWorkspaceObject[] getWorkspaceObjects() throws Exception
    {
        rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
        try
        {
            String workspaceId = getString("wspace-id");
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbWorkspaceProxy.rtbGetWorkspaceObjects(" + workspaceId + ")");
            WorkspaceObject[] workspaceObjects;
            synchronized (proxies())
            {
                workspaceProxy.rtbGetWorkspaceObjects(workspaceId, resultSetHolder);
                workspaceObjects = getRepository().getArray(WorkspaceObject.class, resultSetHolder);
            }
            // Each object gets this instance as its IWorkspace reference.
            // WorkspaceObject.getWorkspace then finds it in the reference cache and skips the
            // repository lookup.
            for (WorkspaceObject workspaceObject : workspaceObjects)
            {
                workspaceObject.putReference(IWorkspace.class, this);
            }
            return workspaceObjects;
        }
        finally
        {
            workspaceProxy._release();
        }
    }
}
