/*
 * A workspace group record that can fetch its workspace module.
 */
package com.evrono.scm.repository;

public interface IWorkspaceGroup extends IRepositoryObject
{
    public IWorkspaceModule getWorkspaceModule() throws Exception;
}
