package com.evrono.scm.repository.io;

import com.evrono.scm.repository.IRepositoryObject;

/** One record's row sent to the server as an update: RowMod reads "U". */
public class UpdateResultSet extends ObjectResultSet
{
    private static final String ROW_MOD = "RowMod";

    public UpdateResultSet(String[] metaData, IRepositoryObject object)
    {
        super(metaData, object);
    }

    @Override
    public Object getObject(int column)
    {
        return ROW_MOD.equals(getColumnName(column)) ? "U" : super.getObject(column);
    }
}
