package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IRepositoryObject;

import java.lang.reflect.Array;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The repository of a session: makes records of the server's result sets. */
public class Repository implements IRepository
{
    private final Session session;

    Repository(Session session)
    {
        this.session = session;
    }

    public Session getSession()
    {
        return session;
    }

    public <T extends IRepositoryObject> T get(Class<T> type, ResultSetHolder resultSetHolder) throws Exception
    {
        Map<String, String> data = RepositoryUtils.createData(resultSetHolder);
        return data == null ? null : create(type, data);
    }

    @SuppressWarnings("unchecked")
    public <T extends IRepositoryObject> T[] getArray(Class<T> type, ResultSetHolder resultSetHolder) throws Exception
    {
        List<T> objects = new ArrayList<T>();
        ResultSet resultSet = resultSetHolder.getResultSetValue();
        while (resultSet != null && resultSet.next())
        {
            objects.add(create(type, RepositoryUtils.createData(resultSet)));
        }
        return objects.toArray((T[]) Array.newInstance(type, objects.size()));
    }

    private <T extends IRepositoryObject> T create(Class<T> type, Map<String, String> data) throws Exception
    {
        T object = type.getDeclaredConstructor().newInstance();
        ((CachedObject) object).initialize(this, data);
        return object;
    }

    @Override
    public String toString()
    {
        return session.toString();
    }
}
