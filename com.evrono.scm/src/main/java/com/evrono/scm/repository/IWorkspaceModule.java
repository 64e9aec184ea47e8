/*
 * A workspace module record with no accessors beyond IRepositoryObject.
 */
package com.evrono.scm.repository;

public interface IWorkspaceModule extends IRepositoryObject
{
}
