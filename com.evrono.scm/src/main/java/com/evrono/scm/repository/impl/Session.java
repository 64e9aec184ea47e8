/*
 * Holds one connection per user and repository address in a static registry keyed by host, port,
 * service and user. login creates the server's application object, and its presence marks the
 * session as logged in. proxies hands that object out for server calls, which lock on it. logout
 * closes editors first and then releases the connection, and logoutAll does this for every session
 * created so far. getActiveTask asks the server for the user's current task.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.proxy.rtbAppObject;
import com.evrono.scm.proxy.rtbTaskProxy;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.resource.EditorPartMonitor;
import com.evrono.scm.xml.XMLRepository;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/** The connection of one user to one repository (host, port and service); one session each. */
public class Session
{
    private static final Logger LOGGER = Logger.getLogger(Session.class.getName());
    /**
     * LinkedHashMap keeps creation order, so logoutAll visits sessions in that order; entries are
     * never removed.
     */
    private static final Map<String, Session> SESSIONS = new LinkedHashMap<String, Session>();
    private final String host;
    private final int port;
    private final String service;
    private final String user;
    private final Repository repository = new Repository(this);
    /**
     * Null while logged out; isLoggedIn and proxies read it.
     */
    private rtbAppObject appObject;

    private Session(XMLRepository xmlRepository, String user)
    {
        this.host = xmlRepository.getHostName();
        this.port = xmlRepository.getPortNumber();
        this.service = xmlRepository.getServiceName();
        this.user = user;
    }

    public static synchronized Session getSession(XMLRepository xmlRepository, String user)
    {
        // For host h, port 5162, service s and user u the key is h:5162/s/u; the same key always
        // returns the same Session.
        String key = xmlRepository.getHostName() + ":" + xmlRepository.getPortNumber() + "/"
                + xmlRepository.getServiceName() + "/" + user;
        return SESSIONS.computeIfAbsent(key, k -> new Session(xmlRepository, user));
    }

    public static synchronized void logoutAll()
    {
        for (Session session : SESSIONS.values())
        {
            // A failing logout is logged, and the loop goes on to the next session.
            try
            {
                session.logout();
            }
            catch (Exception e)
            {
                LOGGER.log(Level.SEVERE, e.toString(), e);
            }
        }
    }

    /** Connects unless connected; a refused connection throws with the server's text. */
    public synchronized void login() throws Exception
    {
        // Calling login again while connected does nothing.
        if (appObject == null)
        {
            LOGGER.fine("login " + this);
            appObject = new rtbAppObject(host, port, service, user);
        }
    }

    /** Closes the editors of the repository's centrally shared objects, then disconnects. */
    public synchronized void logout() throws Exception
    {
        // A second logout returns here without effect.
        if (appObject == null)
        {
            return;
        }
        LOGGER.fine("logout " + this);
        // The release still runs if closing editors throws; that exception then reaches the
        // caller.
        try
        {
            EditorPartMonitor.closeEditors(getRepository());
        }
        finally
        {
            appObject._release();
            // Cleared so the session reads as logged out and login can connect again.
            appObject = null;
        }
    }

    public boolean isLoggedIn()
    {
        return appObject != null;
    }

    /**
     * Null while logged out, so callers must log in before making proxies.
     */
    public rtbAppObject proxies()
    {
        return appObject;
    }

    public IRepository getRepository()
    {
        return repository;
    }

    /** @return the user's active task, or null when there is none or it cannot be read */
    public ITask getActiveTask()
    {
        // Checked first because proxies() is null while logged out.
        if (!isLoggedIn())
        {
            return null;
        }
        try
        {
            rtbTaskProxy taskProxy = proxies().createAO_rtbTaskProxy();
            try
            {
                ResultSetHolder resultSetHolder = new ResultSetHolder();
                LOGGER.fine("rtbTaskProxy.rtbGetActiveTask()");
                synchronized (proxies())
                {
                    taskProxy.rtbGetActiveTask(resultSetHolder);
                    return repository.get(Task.class, resultSetHolder);
                }
            }
            finally
            {
                taskProxy._release();
            }
        }
        catch (Exception e)
        {
            // A failure is logged as a warning and turned into null.
            LOGGER.log(Level.WARNING, e.toString(), e);
            return null;
        }
    }

    @Override
    public String toString()
    {
        // Uses the same parts as the registry key, written as user@host:port/service.
        return user + "@" + host + ":" + port + "/" + service;
    }
}
