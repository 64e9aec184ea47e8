/*
 * Declares a task record: its status and share status, workspace, checked-in or other versions,
 * whether completing is enabled, and saving or deleting it.
 */
package com.evrono.scm.repository;

public interface ITask extends IRepositoryObject
{
    public Status getStatus();

    public ShareStatus getShareStatus();

    public IWorkspace getWorkspace() throws Exception;

    public IVersion[] getVersions(boolean isCheckedIn) throws Exception;

    public boolean isActive();

    public boolean isCompleteEnabled() throws Exception;

    public void update() throws Exception;

    public boolean delete() throws Exception;
}
