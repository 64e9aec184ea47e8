// Stand-in for the Open4GL client runtime's InputResultSet: the rows of a temp-table input
// parameter, reduced to the members the repository server replacement reads.
package com.galletro.open4gl;

public abstract class InputResultSet
{
    public abstract boolean next() throws Exception;

    public abstract int getColumnCount() throws Exception;

    /** @param column 1-based */
    public abstract String getColumnName(int column) throws Exception;

    /** @param column 1-based */
    public abstract Object getObject(int column) throws Exception;
}
