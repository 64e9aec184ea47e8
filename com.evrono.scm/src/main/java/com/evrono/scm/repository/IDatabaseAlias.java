/*
 * A database alias record with no accessors beyond IRepositoryObject.
 */
package com.evrono.scm.repository;

public interface IDatabaseAlias extends IRepositoryObject
{
}
