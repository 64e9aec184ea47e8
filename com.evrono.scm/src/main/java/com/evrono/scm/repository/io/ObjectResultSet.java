/*
 * Presents one repository object as a single-row input result set. Column names come from the
 * metadata array, and each value is read from the object's property of that name only when it is
 * asked for.
 */
package com.evrono.scm.repository.io;

import com.galletro.open4gl.InputResultSet;
import com.evrono.scm.repository.IRepositoryObject;

/** One record's row sent to the server; the values are read when the server reads them. */
public class ObjectResultSet extends InputResultSet
{
    private final String[] metaData;
    private final IRepositoryObject object;
    private boolean isRead;

    public ObjectResultSet(String[] metaData, IRepositoryObject object)
    {
        this.metaData = metaData;
        this.object = object;
    }

    @Override
    public boolean next()
    {
        // next returns true once and false afterwards, so a reader sees exactly one row; nothing
        // resets the flag.
        boolean hasRow = !isRead;
        isRead = true;
        return hasRow;
    }

    @Override
    public int getColumnCount()
    {
        return metaData.length;
    }

    @Override
    public String getColumnName(int column)
    {
        // Columns are 1-based as in JDBC, so column 1 maps to metaData[0].
        return metaData[column - 1];
    }

    @Override
    public Object getObject(int column)
    {
        return object.getProperty(getColumnName(column)).toString();
    }
}
