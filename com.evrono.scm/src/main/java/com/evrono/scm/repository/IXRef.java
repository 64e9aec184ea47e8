/*
 * An IXRef record that exposes its XRefType.
 */
package com.evrono.scm.repository;

public interface IXRef extends IRepositoryObject
{
    public XRefType getXRefType();
}
