package com.evrono.scm.repository;

/** An object as assigned to a workspace, in one version. */
public interface IWorkspaceObject extends IRepositoryObject, IWhereUsedReferences
{
    public static final int WRX_PART = 10;

    public IWorkspace getWorkspace() throws Exception;

    public IWorkspaceGroup getWorkspaceGroup() throws Exception;

    public IVersion getVersion() throws Exception;

    public void setVersion(IVersion version);

    public ObjectType getObjectType();

    public ShareStatus getObjectShareStatus();

    public int getPartCount();

    public boolean hasWRXPart();

    /** @return true when the part (0 for every part) is locked for this user */
    public boolean lock(int part) throws Exception;

    /** @return true when the part (0 for every part) is unlocked */
    public boolean unlock(int part, boolean force) throws Exception;

    public boolean hasLocks() throws Exception;

    public IXRef[] getXRefs() throws Exception;
}
