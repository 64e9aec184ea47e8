/*
 * Turns the server's result sets into records for one session. Each record type is created by its
 * no-argument constructor and initialized with this repository and one row; get uses the first row
 * and getArray uses every row. getWorkspace follows the server-call pattern: it makes a proxy from
 * the session, makes the call and reads its result while locking the session's proxies, and then
 * releases the proxy.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.IWorkspace;

import java.lang.reflect.Array;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/** The repository of a session: makes records of the server's result sets. */
public class Repository implements IRepository
{
    private static final Logger LOGGER = Logger.getLogger(Repository.class.getName());
    private final Session session;

    /**
     * Package-private, since Session creates one per session.
     */
    Repository(Session session)
    {
        this.session = session;
    }

    public Session getSession()
    {
        return session;
    }

    public IWorkspace getWorkspace(String workspaceId) throws Exception
    {
        rtbWorkspaceProxy workspaceProxy = session.proxies().createAO_rtbWorkspaceProxy();
        try
        {
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbWorkspaceProxy.rtbGetWorkspace(" + workspaceId + ")");
            // The result set is read inside the same lock as the call that filled it.
            synchronized (session.proxies())
            {
                workspaceProxy.rtbGetWorkspace(workspaceId, resultSetHolder);
                return get(Workspace.class, resultSetHolder);
            }
        }
        finally
        {
            workspaceProxy._release();
        }
    }

    public <T extends IRepositoryObject> T get(Class<T> type, ResultSetHolder resultSetHolder) throws Exception
    {
        Map<String, String> data = RepositoryUtils.createData(resultSetHolder);
        // No row gives null instead of an empty record.
        return data == null ? null : create(type, data);
    }

    @SuppressWarnings("unchecked")
    public <T extends IRepositoryObject> T[] getArray(Class<T> type, ResultSetHolder resultSetHolder) throws Exception
    {
        List<T> objects = new ArrayList<T>();
        ResultSet resultSet = resultSetHolder.getResultSetValue();
        // A missing result set yields an empty array.
        while (resultSet != null && resultSet.next())
        {
            objects.add(create(type, RepositoryUtils.createData(resultSet)));
        }
        // Array.newInstance gives the array the runtime type T[], e.g. Version[] for
        // Version.class, so the unchecked cast holds for callers.
        return objects.toArray((T[]) Array.newInstance(type, objects.size()));
    }

    private <T extends IRepositoryObject> T create(Class<T> type, Map<String, String> data) throws Exception
    {
        // Every type passed in must have a no-argument constructor and extend CachedObject, or
        // creation throws.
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
