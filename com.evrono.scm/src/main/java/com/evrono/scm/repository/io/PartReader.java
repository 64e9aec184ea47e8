package com.evrono.scm.repository.io;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

/** Reads the contents of a version, one row per line, into the text of each part. */
public class PartReader implements PartResultSetConstants
{
    private PartReader()
    {
    }

    public static Map<Integer, String> read(ResultSet resultSet) throws SQLException
    {
        Map<Integer, String> parts = new TreeMap<Integer, String>();
        while (resultSet != null && resultSet.next())
        {
            String line = resultSet.getString(RESULT_SET_COLUMN_CONTENT_TEXT);
            parts.merge(resultSet.getInt(RESULT_SET_COLUMN_PART_NUMBER_TEXT), line == null ? "" : line,
                (text, next) -> text + EOL + next);
        }
        return parts;
    }
}
