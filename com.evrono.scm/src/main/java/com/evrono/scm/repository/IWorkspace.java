package com.evrono.scm.repository;

import java.util.Set;

public interface IWorkspace extends IRepositoryObject
{
    public Set<UserPermission> getUserPermissions() throws Exception;

    public IDatabaseConnection[] getDatabaseConnections() throws Exception;

    /** @param taskNum the task whose directory leads the propath, or 0 */
    public String getProPath(int taskNum) throws Exception;

    public IWorkspaceObject[] getWorkspaceObjects() throws Exception;
}
