/*
 * Something whose where-used records can be fetched from the server.
 */
package com.evrono.scm.repository;

public interface IWhereUsedReferences
{
    public IWhereUsed[] getWhereUsed() throws Exception;
}
