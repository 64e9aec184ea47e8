// Stand-in for the Open4GL client runtime's ResultSetHolder: a temp-table output parameter.
package com.galletro.open4gl;

import java.sql.ResultSet;

public class ResultSetHolder
{
    private ResultSet value;

    public ResultSet getResultSetValue()
    {
        return value;
    }

    public void setResultSetValue(ResultSet value)
    {
        this.value = value;
    }
}
