// Stand-in for the repository server and its generated app object proxy: a small working
// replacement keeping each repository (service) in an in-memory H2 database, loaded on first
// connect from sql/schema.sql and then the data script: system property scm.stub.script.<service>,
// else scm.stub.script (a file path or URL), else the bundled sql/sample.sql.
package com.evrono.scm.proxy;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.h2.tools.RunScript;
import org.h2.tools.SimpleResultSet;

public class rtbAppObject
{
    /** Selects a workspace's object by wspace-id, obj-type, object. */
    static final String OBJECT_KEY = "\"wspace-id\" = ? AND \"obj-type\" = ? AND \"object\" = ?";
    /** Selects a version by obj-type, object, pmod, version. */
    static final String VERSION_KEY = "\"obj-type\" = ? AND \"object\" = ? AND \"pmod\" = ? AND \"version\" = ?";
    static final String TASKS = "SELECT t.*, CAST(t.\"task-num\" AS VARCHAR) AS \"RowIdent\", '' AS \"RowMod\""
        + " FROM task t WHERE ";
    static final String VERSIONS = "SELECT v.*, t.\"share-status\", " + ident("v") + " AS \"RowIdent\" FROM version v"
        + " LEFT JOIN task t ON t.\"task-num\" = v.\"task-num\" WHERE ";
    static final String WORKSPACE_OBJECTS = "SELECT w.*, " + ident("w") + " AS \"RowIdent\", " + ident("w")
        + " AS \"objVersionRowid\", v.\"obj-status\", t.\"share-status\", v.\"task-num\","
        + " (SELECT COUNT(DISTINCT p.\"PartNum\") FROM part p WHERE " + same("p", "w") + " AND p.\"PartNum\" < 10)"
        + " AS \"part-count\", EXISTS (SELECT 1 FROM part p WHERE " + same("p", "w") + " AND p.\"PartNum\" = 10)"
        + " AS \"has-wrx\" FROM wobject w LEFT JOIN version v ON " + same("v", "w")
        + " LEFT JOIN task t ON t.\"task-num\" = v.\"task-num\" WHERE ";
    private static final Map<String, Connection> DATABASES = new HashMap<String, Connection>();

    private final Connection connection;
    final String user;

    public rtbAppObject(String host, int port, String service, String user) throws Exception
    {
        this.connection = getDatabase(service);
        this.user = user;
        if (value("SELECT 1 FROM repository WHERE \"host\" = ? AND \"port\" = ? AND \"service\" = ?", host, port,
            service) == null)
        {
            throw new Exception("Repository " + service + " on " + host + ":" + port + " is not available.");
        }
        if (value("SELECT 1 FROM app_user WHERE \"user-id\" = ?", user) == null)
        {
            throw new Exception("User " + user + " is not known in repository " + service + ".");
        }
    }

    public void _release()
    {
    }

    public rtbObjectProxy createAO_rtbObjectProxy()
    {
        return new rtbObjectProxy(this);
    }

    public rtbTaskProxy createAO_rtbTaskProxy()
    {
        return new rtbTaskProxy(this);
    }

    public rtbWorkspaceProxy createAO_rtbWorkspaceProxy()
    {
        return new rtbWorkspaceProxy(this);
    }

    /** @return a detached copy of the rows; column labels as the query names them */
    ResultSet query(String sql, Object... parameters) throws SQLException
    {
        synchronized (connection)
        {
            try (PreparedStatement statement = prepare(sql, parameters);
                ResultSet resultSet = statement.executeQuery())
            {
                ResultSetMetaData metaData = resultSet.getMetaData();
                int count = metaData.getColumnCount();
                SimpleResultSet copy = new SimpleResultSet();
                copy.setAutoClose(false);
                for (int i = 1; i <= count; i++)
                {
                    copy.addColumn(metaData.getColumnLabel(i), metaData.getColumnType(i), metaData.getPrecision(i),
                        metaData.getScale(i));
                }
                while (resultSet.next())
                {
                    Object[] row = new Object[count];
                    for (int i = 0; i < count; i++)
                    {
                        row[i] = resultSet.getObject(i + 1);
                    }
                    copy.addRow(row);
                }
                return copy;
            }
        }
    }

    /** @return the first column of the first row, null when there is none */
    Object value(String sql, Object... parameters) throws SQLException
    {
        ResultSet resultSet = query(sql, parameters);
        return resultSet.next() ? resultSet.getObject(1) : null;
    }

    int update(String sql, Object... parameters) throws SQLException
    {
        synchronized (connection)
        {
            try (PreparedStatement statement = prepare(sql, parameters))
            {
                return statement.executeUpdate();
            }
        }
    }

    private PreparedStatement prepare(String sql, Object... parameters) throws SQLException
    {
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; i < parameters.length; i++)
        {
            statement.setObject(i + 1, parameters[i]);
        }
        return statement;
    }

    /** The text obj-type|object|pmod|version of a version key held by the alias. */
    private static String ident(String alias)
    {
        return alias + ".\"obj-type\" || '|' || " + alias + ".\"object\" || '|' || " + alias + ".\"pmod\" || '|' || "
            + alias + ".\"version\"";
    }

    /** Condition: both aliases name the same version. */
    static String same(String a, String b)
    {
        StringBuilder builder = new StringBuilder();
        for (String column : new String[] { "obj-type", "object", "pmod", "version" })
        {
            builder.append(builder.length() == 0 ? "" : " AND ").append(a).append(".\"").append(column).append("\" = ")
                .append(b).append(".\"").append(column).append('"');
        }
        return builder.toString();
    }

    private static Connection getDatabase(String service) throws Exception
    {
        synchronized (DATABASES)
        {
            Connection connection = DATABASES.get(service);
            if (connection == null)
            {
                // The database lives as long as this connection stays open.
                connection = new org.h2.Driver().connect("jdbc:h2:mem:" + service, new Properties());
                try
                {
                    run(connection, rtbAppObject.class.getResource("/sql/schema.sql"));
                    String script = System.getProperty("scm.stub.script." + service,
                        System.getProperty("scm.stub.script"));
                    run(connection, script == null ? rtbAppObject.class.getResource("/sql/sample.sql")
                        : new File(script).exists() ? new File(script).toURI().toURL() : new URL(script));
                }
                catch (Exception e)
                {
                    connection.close();
                    throw e;
                }
                DATABASES.put(service, connection);
            }
            return connection;
        }
    }

    /** Runs a script read here, since H2 cannot open bundle resource URLs itself. */
    private static void run(Connection connection, URL url) throws Exception
    {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))
        {
            RunScript.execute(connection, reader);
        }
    }
}
