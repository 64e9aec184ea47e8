/*
 * Checks login and logout on the "session" service. Login as dev must give active task 1, and
 * logout must clear both the logged-in state and the active task. A login refused for user
 * "nobody" must throw an exception whose message contains that name and leave the session logged
 * out.
 */
package com.evrono.scm.repository.impl;

import static com.evrono.scm.TestRepository.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class SessionTest
{
    @Test
    public void loginGivesActiveTaskAndLogoutEndsIt() throws Exception
    {
        Session session = login("session", "dev");
        assertEquals("1", session.getActiveTask().getProperty("task-num").toString());
        session.logout();
        assertFalse(session.isLoggedIn());
        assertNull(session.getActiveTask());
    }

    @Test
    public void refusedLoginThrowsTheServerText() throws Exception
    {
        Session session = Session.getSession(repository("session"), "nobody");
        try
        {
            session.login();
            fail();
        }
        catch (Exception e)
        {
            assertTrue(e.getMessage().contains("nobody"));
        }
        assertFalse(session.isLoggedIn());
    }
}
