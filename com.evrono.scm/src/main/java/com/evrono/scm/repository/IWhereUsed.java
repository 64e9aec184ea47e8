/*
 * A where-used record that exposes its XRefType.
 */
package com.evrono.scm.repository;

public interface IWhereUsed extends IRepositoryObject
{
    public XRefType getXRefType();
}
