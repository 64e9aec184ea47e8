package com.evrono.scm.repository;

import org.eclipse.core.resources.IProject;

/** A project tied to a workspace of a repository. */
public interface IConfiguration
{
    public IProject getProject();

    /** Logs the session in on first use. */
    public IWorkspace getWorkspace() throws Exception;
}
