/*
 * Represents a workspace group record and resolves its workspace module lazily. getWorkspaceModule
 * first checks the reference cache. On a miss it asks a workspace proxy for the module named by
 * this record's wspace-id and pmod fields, converts the reply under the shared proxies() lock,
 * caches it and releases the proxy.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceModule;

import java.util.logging.Logger;

/** An object group of a workspace module; the module is cached as a reference. */
public class WorkspaceGroup extends CachedObject implements IWorkspaceGroup
{
    private static final Logger LOGGER = Logger.getLogger(WorkspaceGroup.class.getName());

    public IWorkspaceModule getWorkspaceModule() throws Exception
    {
        IWorkspaceModule workspaceModule = getReference(IWorkspaceModule.class);
        if (workspaceModule != null)
        {
            return workspaceModule;
        }
        rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
        try
        {
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbWorkspaceProxy.rtbGetWorkspaceModule(" + getText("wspace-id", "pmod") + ")");
            synchronized (proxies())
            {
                workspaceProxy.rtbGetWorkspaceModule(getString("wspace-id"), getString("pmod"), resultSetHolder);
                workspaceModule = getRepository().get(WorkspaceModule.class, resultSetHolder);
            }
            // A null module fails the cache check at the top of the method, so while no module is
            // found, each call goes back to the server.
            putReference(IWorkspaceModule.class, workspaceModule);
        }
        finally
        {
            workspaceProxy._release();
        }
        return workspaceModule;
    }
}
