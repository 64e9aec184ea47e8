/*
 * Exercises the assign, share-status, compare and check-out integrity actions against the
 * "actions" and "hook" services. Tests preset remembered answers through Preference properties, so
 * no dialog needs a user. forget then clears the plugin's instance-scope preferences after each
 * test. The helpers are version, which finds a numbered version of a named object; enabled, which
 * feeds a selection to an ObjectAction and reads back the enablement; and node, which counts
 * no-difference callbacks. The static cancel flag is the only state shared with
 * CancellingListener.
 */
package com.evrono.scm.actions.assign;

import static com.evrono.scm.TestRepository.*;
import static org.junit.Assert.*;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.actions.ObjectAction;
import com.evrono.scm.actions.changesharestatus.TaskChangeShareStatusAction;
import com.evrono.scm.actions.checkout.CheckOutIntegrityCheckDialog;
import com.evrono.scm.actions.compare.*;
import com.evrono.scm.actions.open.OpenImpl;
import com.evrono.scm.hook.HookEvent;
import com.evrono.scm.hook.HookListener;
import com.evrono.scm.preference.Preference;
import com.evrono.scm.repository.*;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.event.RepositoryListener;
import com.evrono.scm.repository.impl.Session;
import com.evrono.scm.util.ProjectReference;
import com.evrono.scm.util.ui.CancelException;

import java.io.ByteArrayInputStream;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.After;
import org.junit.Test;

/**
 * Dialogs answer from remembered answers.
 */
public class ActionsTest
{
    /**
     * The field is static because the platform creates the listener from fragment.xml, so the test
     * cannot reach that instance; this flag is the only link between them.
     */
    static boolean cancel;

    /** Contributed for OBJECT_ASSIGN_BEFORE in fragment.xml; cancels while a test sets cancel. */
    public static class CancellingListener implements HookListener
    {
        public void hookFired(HookEvent event)
        {
            if (cancel)
            {
                event.setCanceled(true);
            }
        }
    }

    @After
    public void forget() throws Exception
    {
        // Runs after each test so a remembered answer does not carry into the next test.
        InstanceScope.INSTANCE.getNode(SCMPlugin.ID).clear();
    }

    @Test
    public void assignNeedsImportAndTheRequiredTask() throws Exception
    {
        // Enablement depends on both the user and the workspace. In these asserts, "dev" may
        // assign from workspace "dev" but not from "free", and "idle" the reverse.
        assertTrue(enabled(new AssignAction(), version(login("actions", "dev"), "dev", "a.p", 1)));
        assertFalse(enabled(new AssignAction(), version(login("actions", "idle"), "dev", "a.p", 1)));
        assertTrue(enabled(new AssignAction(), version(login("actions", "idle"), "free", "a.p", 1)));
        assertFalse(enabled(new AssignAction(), version(login("actions", "dev"), "free", "a.p", 1)));
    }

    @Test
    public void assignSkipsSchemaAndDeclinedVersions() throws Exception
    {
        Session session = login("actions", "dev");
        Preference.ACTIONS_ASSIGN_SCHEMA_CHECK.getProperty(workspace(session, "dev")).set("0");
        // Remembered answers are stored per workspace. The next two asserts show they apply only
        // to workspace "dev" of this service: "free", and the same id on the "hook" service, stay
        // empty.
        Preference.ACTIONS_ASSIGN_WIP_CHECK.getProperty(workspace(session, "dev")).set("1");
        assertTrue(Preference.ACTIONS_ASSIGN_WIP_CHECK.getProperty(workspace(session, "free")).isEmptyString());
        assertTrue(Preference.ACTIONS_ASSIGN_WIP_CHECK.getProperty(workspace(login("hook", "dev"), "dev"))
                .isEmptyString());
        IWorkspace workspace = workspace(session, "dev");
        // AssignImpl gets the workspace, the active task and three versions: s 1, a.p 1 and the
        // active task's second version. The run still counts as successful, yet a.p stays at
        // version 2 and does not take version 1.
        AssignImpl assignImpl = new AssignImpl(workspace, session.getActiveTask(), version(session, "dev", "s", 1),
                version(session, "dev", "a.p", 1), session.getActiveTask().getVersions(false)[1]);
        assignImpl.execute(new NullProgressMonitor());
        assertTrue(assignImpl.isSuccessful);
        assertEquals(2, object(workspace(session, "dev"), "a.p").getProperty("version").toInt());
        assertEquals(2, object(workspace(session, "dev"), "cust.p").getProperty("version").toInt());
    }

    @Test
    public void assignSkipsAVersionABeforeAssignHookCancels() throws Exception
    {
        Session session = login("hook", "dev");
        Preference.ACTIONS_ASSIGN_WIP_CHECK.getProperty(workspace(session, "dev")).set("0");
        // The flag is reset in finally so a failing execute cannot leave the hook listener
        // cancelling later tests.
        cancel = true;
        try
        {
            new AssignImpl(workspace(session, "dev"), null, version(session, "dev", "b.p", 2)).execute(
                    new NullProgressMonitor());
        }
        finally
        {
            cancel = false;
        }
        // b.p stays at version 1 because the before-assign hook cancelled the assignment of
        // version 2.
        assertEquals(1, object(workspace(session, "dev"), "b.p").getProperty("version").toInt());
    }

    @Test
    public void assignDeletesTheReplacedVersionsProjectFiles() throws Exception
    {
        IProject project = project("actions", "dev", "dev");
        try
        {
            IWorkspace workspace = project.getAdapter(IWorkspace.class);
            Preference.ACTIONS_ASSIGN_WIP_CHECK.getProperty(workspace).set("0");
            // Opening b.p for editing in the project writes its file, which must exist before the
            // assignment.
            IFile file = OpenImpl.getEditableFiles(null, ProjectReference.create(object(workspace, "b.p"), project,
                    IWorkspaceObject.class))[0];
            assertTrue(file.exists());
            new AssignImpl(workspace, null, version(login("actions", "dev"), "dev", "b.p", 2)).execute(
                    new NullProgressMonitor());
            // Assigning version 2 removes the project file that belonged to the replaced version.
            assertFalse(file.exists());
        }
        finally
        {
            // This runs in finally so the project is removed even when an assertion fails; later
            // tests that recreate "actions" start clean.
            project.delete(true, true, null);
        }
    }

    @Test
    public void shareStatusChangeSavesTheTaskAndTellsTheViews() throws Exception
    {
        Session session = login("actions", "dev");
        TaskChangeShareStatusAction taskAction = new TaskChangeShareStatusAction();
        assertTrue(enabled(taskAction, session.getActiveTask()));
        // A one-element array lets the lambda increment a counter that the test reads after the
        // listener is removed.
        final int[] changes = new int[1];
        RepositoryListener listener = event -> changes[0]++;
        RepositoryEventProvider.addListener(listener);
        Shell shell = new Shell();
        try
        {
            Menu menu = taskAction.getMenu(new Menu(shell));
            // Item 0 starts selected, matching the task's initial share status. Selecting item 1
            // sets CENTRAL, as the final assert shows, and fires exactly one repository event.
            assertTrue(menu.getItem(0).getSelection());
            // An empty Event sent to the item simulates a menu click without showing the menu.
            menu.getItem(1).notifyListeners(SWT.Selection, new Event());
        }
        finally
        {
            // Disposing the shell also disposes the menu created on it, and the listener is
            // removed in the same finally so a failed assert cannot leave it registered.
            shell.dispose();
            RepositoryEventProvider.removeListener(listener);
        }
        assertEquals(1, changes[0]);
        assertEquals(ShareStatus.CENTRAL, session.getActiveTask().getShareStatus());
    }

    @Test
    public void compareTakesTwoNonSchemaVersionsAndReportsNoDifference() throws Exception
    {
        Session session = login("actions", "dev");
        IVersion a1 = version(session, "dev", "a.p", 1);
        IVersion a2 = version(session, "dev", "a.p", 2);
        assertTrue(enabled(new CompareAction(), a1, a2));
        // Compare is disabled for a single version, and also for a pair where one side is a
        // version of "s".
        assertFalse(enabled(new CompareAction(), a1));
        assertFalse(enabled(new CompareAction(), a1, version(session, "dev", "s", 1)));
        final int[] calls = new int[1];
        CompareEditorInputImpl input = new CompareEditorInputImpl(new CompareConfiguration(), node(a1, calls),
                node(a2, calls));
        // run computes the comparison. a.p 1 and 2 differ, so there is a result; b.p 1 and 2 do
        // not, so the result is null. calls reaching 2 shows the no-difference callback ran twice
        // across the two b.p nodes.
        input.run(new NullProgressMonitor());
        assertNotNull(input.getCompareResult());
        input = new CompareEditorInputImpl(new CompareConfiguration(), node(version(session, "dev", "b.p", 1), calls),
                node(version(session, "dev", "b.p", 2), calls));
        input.run(new NullProgressMonitor());
        assertNull(input.getCompareResult());
        assertEquals(2, calls[0]);
        IProject project = project("actions", "dev", "dev");
        try
        {
            CompareAction compareAction = new CompareAction();
            // The return value is ignored: the call only hands the selection to the action, with
            // a2 wrapped with the project so the compare has a project to work in.
            enabled(compareAction, ProjectReference.create(a2, project, IVersion.class), a1);
            compareAction.run(null);
            // Running the compare opens an editor and locks a.p; closing that editor without
            // saving must release the lock.
            assertTrue(object(workspace(session, "dev"), "a.p").hasLocks());
            IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
            page.closeEditor(page.getActiveEditor(), false);
            assertFalse(object(workspace(session, "dev"), "a.p").hasLocks());
        }
        finally
        {
            project.delete(true, true, null);
        }
    }

    @Test
    public void checkOutIntegrityFollowsTheChosenCopy() throws Exception
    {
        // The project is bound to workspace "other", while the object comes from workspace "dev"
        // of the same service.
        IProject project = project("actions", "other", "dev");
        try
        {
            IWorkspace workspace = workspace(login("actions", "dev"), "dev");
            IWorkspaceObject workspaceObject = ProjectReference.create(object(workspace, "b.p"), project,
                    IWorkspaceObject.class);
            IFile file = OpenImpl.getEditableFiles(null, workspaceObject)[0];
            // The first open writes the repository content "Z."; the test then edits the local
            // file to "Q.".
            assertEquals("Z.", read(file));
            file.setContents(new ByteArrayInputStream("Q.".getBytes()), true, false, null);
            // With OS_COPY_ID remembered, reopening keeps the edited local copy; with REPO_COPY_ID
            // it is overwritten with the repository content again.
            Preference.ACTIONS_CHECK_OUT_INTEGRITY_CHECK.getProperty(workspace).set(
                    String.valueOf(CheckOutIntegrityCheckDialog.OS_COPY_ID));
            assertEquals("Q.", read(OpenImpl.getEditableFiles(null, workspaceObject)[0]));
            Preference.ACTIONS_CHECK_OUT_INTEGRITY_CHECK.getProperty(workspace).set(
                    String.valueOf(CheckOutIntegrityCheckDialog.REPO_COPY_ID));
            assertEquals("Z.", read(OpenImpl.getEditableFiles(null, workspaceObject)[0]));
            file.setContents(new ByteArrayInputStream("Q.".getBytes()), true, false, null);
            // With "1" remembered, opening throws CancelException, and the edited file must be
            // left as it was.
            Preference.ACTIONS_CHECK_OUT_INTEGRITY_CHECK.getProperty(workspace).set("1");
            try
            {
                OpenImpl.getEditableFiles(null, workspaceObject);
                fail();
            }
            catch (CancelException e)
            {
                assertEquals("Q.", read(file));
            }
        }
        finally
        {
            project.delete(true, true, null);
        }
    }

    private static IVersion version(Session session, String id, String name, int number) throws Exception
    {
        // The helper returns null when no version of the object has that number.
        for (IVersion version : object(workspace(session, id), name).getVersion().getVersions())
        {
            if (version.getProperty("version").toInt() == number)
            {
                return version;
            }
        }
        return null;
    }

    private static boolean enabled(ObjectAction objectAction, Object... selection)
    {
        // A bare anonymous Action serves as the action proxy: selectionChanged sets its
        // enablement, and the test reads that back.
        Action action = new Action()
        {
        };
        objectAction.selectionChanged(action, new StructuredSelection(selection));
        return action.isEnabled();
    }

    private static CompareVersionNode node(IVersion version, final int[] calls)
    {
        // doNoDifference is overridden so the test counts how often it is called.
        return new CompareVersionNode(version)
        {
            @Override
            public void doNoDifference()
            {
                calls[0]++;
            }
        };
    }
}
