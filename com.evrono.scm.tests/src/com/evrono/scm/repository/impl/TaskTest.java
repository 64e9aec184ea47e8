/*
 * Tests Task against the "task" service. The task helper logs in, asks the task proxy for task n
 * into a ResultSetHolder and has the repository build a Task from it. Each call fetches anew, so a
 * later task(n) shows what the server now holds, which the update and delete tests rely on. The
 * tests cover refresh, update, delete, workspace lookup, linking versions to objects, and the
 * active and complete states.
 */
package com.evrono.scm.repository.impl;

import static com.evrono.scm.TestRepository.*;
import static org.junit.Assert.*;

import com.evrono.scm.proxy.rtbTaskProxy;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.repository.Status;
import com.galletro.open4gl.ResultSetHolder;

import java.io.File;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.junit.Test;

public class TaskTest
{
    private static Task task(int taskNum) throws Exception
    {
        Session session = login("task", "dev");
        rtbTaskProxy proxy = session.proxies().createAO_rtbTaskProxy();
        ResultSetHolder holder = new ResultSetHolder();
        proxy.rtbGetTask(taskNum, holder);
        // The result is null when the server has no such task, as the delete test shows after
        // deleting task 4.
        return session.getRepository().get(Task.class, holder);
    }

    @Test
    public void refreshReloadsCachedVersionsThenTask() throws Exception
    {
        Task task = task(1);
        IVersion version = task.getVersions(false)[0];
        version.getProperty("description").set("changed");
        task.getProperty("summary").set("changed");
        // refresh must reload the cached version as well as the task's own fields, dropping both
        // local "changed" edits.
        task.refresh();
        assertEquals("A", version.getProperty("description").toString());
        assertEquals("Active", task.getProperty("summary").toString());
        assertEquals(Status.WORK_IN_PROGRESS, task.getStatus());
        assertEquals(ShareStatus.TASK, task.getShareStatus());
    }

    @Test
    public void updateGivesDefaultDirectoryUnlessCentral() throws Exception
    {
        Task central = task(2);
        Task own = task(3);
        central.update();
        own.getProperty("summary").set("Saved");
        own.update();
        // The expected directory is user.home/RTB/Task_3 in canonical form, with backslashes
        // turned into slashes to match the stored form on any platform.
        String directory = new File(System.getProperty("user.home"), "RTB/Task_3").getCanonicalPath();
        assertEquals(directory.replace('\\', '/'), task(3).getProperty("task-directory").toString());
        assertEquals("Saved", task(3).getProperty("summary").toString());
        // Updating task 2, the central one, leaves its task directory empty.
        assertTrue(task(2).getProperty("task-directory").isEmptyString());
    }

    @Test
    public void deleteRemovesTaskAndReportsServerError() throws Exception
    {
        Task task = task(4);
        // These are three separate instances of the same task: one deletes it, one then tries to
        // update stale data, and one tries to delete it again.
        Task stale = task(4);
        Task gone = task(4);
        assertTrue(task.delete());
        assertNull(task(4));
        stale.getProperty("summary").set("changed");
        try
        {
            stale.update();
            fail();
        }
        catch (Exception e)
        {
            assertEquals("Task 4 does not exist.", e.getMessage());
        }
        // After the failed update, the local summary edit is gone and the property is empty.
        assertTrue(stale.getProperty("summary").isEmptyString());
        // The answer is queued before the second delete, which shows a message dialog that needs
        // OK; that delete then returns false.
        answer(IDialogConstants.OK_LABEL);
        assertFalse(gone.delete());
    }

    @Test
    public void workspaceIsFetchedOnce() throws Exception
    {
        Task task = task(1);
        assertEquals("dev", task.getWorkspace().getProperty("wspace-id").toString());
        // Repeated calls must return the same workspace instance, not a new one each time.
        assertSame(task.getWorkspace(), task.getWorkspace());
    }

    @Test
    public void versionsAreLinkedWithTheirWorkspaceObjects() throws Exception
    {
        IVersion[] versions = task(1).getVersions(false);
        assertEquals(2, versions.length);
        // Each version and its workspace object point at each other; task 1's second version has
        // no workspace object.
        assertSame(versions[0], versions[0].getWorkspaceObject().getVersion());
        assertEquals("a.p", versions[0].getWorkspaceObject().getProperty("object").toString());
        assertNull(versions[1].getWorkspaceObject());
    }

    @Test
    public void activeAndCompleteFollowTheServer() throws Exception
    {
        Task task = task(2);
        assertTrue(task(1).isActive());
        assertFalse(task.isActive());
        assertTrue(task.isCompleteEnabled());
        // Changing task-num to 99 turns isCompleteEnabled off, so the check depends on the task's
        // number.
        task.getProperty("task-num").set("99");
        assertFalse(task.isCompleteEnabled());
    }
}
