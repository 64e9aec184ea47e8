package com.evrono.scm.repository;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.repository.impl.Session;

/** A repository server, reached through the session of its user. */
public interface IRepository
{
    public Session getSession();

    /**
     * @return the workspace of that id, or null when there is none
     */
    public IWorkspace getWorkspace(String workspaceId) throws Exception;

    /** @return the record of the first row, or null when there is none */
    public <T extends IRepositoryObject> T get(Class<T> type, ResultSetHolder resultSetHolder) throws Exception;

    public <T extends IRepositoryObject> T[] getArray(Class<T> type, ResultSetHolder resultSetHolder) throws Exception;
}
