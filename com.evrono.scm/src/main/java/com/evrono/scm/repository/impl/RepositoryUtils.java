package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Reads the rows of the server's result sets. */
public class RepositoryUtils
{
    private RepositoryUtils()
    {
    }

    /** @return the first row by column name, or null when there is none */
    public static Map<String, String> createData(ResultSetHolder resultSetHolder) throws SQLException
    {
        ResultSet resultSet = resultSetHolder.getResultSetValue();
        if (resultSet == null || !resultSet.next())
        {
            return null;
        }
        return createData(resultSet);
    }

    static Map<String, String> createData(ResultSet resultSet) throws SQLException
    {
        ResultSetMetaData metaData = resultSet.getMetaData();
        Map<String, String> data = new LinkedHashMap<String, String>();
        for (int i = 1; i <= metaData.getColumnCount(); ++i)
        {
            data.put(metaData.getColumnLabel(i), resultSet.getString(i));
        }
        return data;
    }
}
