/*
 * Holds a project's connection settings, namely repository, workspace id and user, plus the key
 * ConfigurationsList built from them and compares to decide whether to reuse this object. The
 * session comes from Session.getSession for the repository and user. getWorkspace logs in, then
 * loads and caches the workspace as a ProjectReference tied to the project.
 */
package com.evrono.scm.views.configurations;

import com.evrono.scm.oe.OEUtils;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.impl.Session;
import com.evrono.scm.util.ProjectReference;
import com.evrono.scm.xml.XMLRepository;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;

/** A project tied to a workspace of a repository through its project settings. */
public class Configuration implements IConfiguration
{
    private static final Logger LOGGER = Logger.getLogger(Configuration.class.getName());
    /**
     * Package-private: ConfigurationsList compares it with freshly read settings and replaces this
     * configuration when they differ.
     */
    final String key;
    private final IProject project;
    private final XMLRepository repository;
    private final String workspaceId;
    private final String user;
    private IWorkspace workspace;

    Configuration(String key, IProject project, XMLRepository repository, String workspaceId, String user)
    {
        this.key = key;
        this.project = project;
        this.repository = repository;
        this.workspaceId = workspaceId;
        this.user = user;
    }

    public IProject getProject()
    {
        return project;
    }

    public XMLRepository getRepository()
    {
        return repository;
    }

    public String getWorkspaceId()
    {
        return workspaceId;
    }

    public String getUser()
    {
        return user;
    }

    /**
     * Not held in a field: each call asks Session.getSession, and
     * ConfigurationsList.getConfigurations compares the result by identity with a workspace's
     * session.
     */
    public Session getSession()
    {
        return Session.getSession(repository, user);
    }

    /** Logs in; the first use syncs the project's connections and propath. @return null when unknown */
    public synchronized IWorkspace getWorkspace() throws Exception
    {
        Session session = getSession();
        // Login runs on every call, even when the workspace is already cached.
        session.login();
        if (workspace != null)
        {
            return workspace;
        }
        // A workspace id the repository doesn't know leaves the field null, so the next call looks
        // it up again.
        workspace = session.getRepository().getWorkspace(workspaceId);
        if (workspace == null)
        {
            return null;
        }
        // Wrapped so that the workspace, and the adapters obtained from it, answer getProject with
        // this project.
        workspace = ProjectReference.create(workspace, project, IWorkspace.class);
        try
        {
            // Failures here are only logged as warnings, and the workspace stays cached and is
            // returned, so later calls don't retry the sync.
            OEUtils.updateDatabaseConnections(project, workspace);
            OEUtils.updatePropath(project, workspace, session.getActiveTask());
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        return workspace;
    }
}
