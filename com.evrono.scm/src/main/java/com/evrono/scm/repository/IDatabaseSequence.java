/*
 * A database sequence record with no accessors beyond IRepositoryObject.
 */
package com.evrono.scm.repository;

public interface IDatabaseSequence extends IRepositoryObject
{
}
