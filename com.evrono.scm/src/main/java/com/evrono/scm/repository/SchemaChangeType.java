/*
 * Lists the five kinds of schema object a change can report.
 */
package com.evrono.scm.repository;

public enum SchemaChangeType
{
    FIELD,
    TABLE,
    SEQUENCE,
    INDEX,
    DBASE;
}
