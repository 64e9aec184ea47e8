package com.evrono.scm.repository;

/** What an ISchemaChange does to its schema object. */
public enum SchemaChangeAction
{
    ADD,
    CHANGE,
    DELETE,
    RENAME;
}
