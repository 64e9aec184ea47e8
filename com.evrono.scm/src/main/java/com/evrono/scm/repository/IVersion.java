/*
 * Declares one version of an object: its type, its assigned workspace object (which can also be
 * set), its other versions, part contents, and its database aliases and sequences.
 */
package com.evrono.scm.repository;

import java.util.Map;

public interface IVersion extends IRepositoryObject
{
    public ObjectType getObjectType();

    /** @return the workspace object this version is assigned as, or null */
    public IWorkspaceObject getWorkspaceObject() throws Exception;

    public void setWorkspaceObject(IWorkspaceObject workspaceObject);

    public IVersion[] getVersions() throws Exception;

    public Map<Integer, String> getPartContents() throws Exception;

    public IDatabaseAlias[] getDatabaseAliases() throws Exception;

    public IDatabaseSequence[] getDatabaseSequences() throws Exception;
}
