/*
 * Shared fixture helpers for the plugin tests. repository sets a per-service system property that
 * points the named service at the bundled data/test.sql script, then builds an XMLRepository for
 * localhost port 5162. Both login and project go through repository, so every service a test names
 * runs on the same script. project recreates a workspace project with the SCM nature and stores
 * matching connection preferences. The remaining helpers look up repository data, click a button
 * in the next message dialog and read a file's text.
 */
package com.evrono.scm;

import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.impl.Session;
import com.evrono.scm.xml.XMLRepository;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.*;
import org.eclipse.core.runtime.*;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;

/**
 * Repositories loaded from data/test.sql, one service (database) per test class.
 */
public class TestRepository
{
    /** Also points the service at the script. */
    public static XMLRepository repository(String service) throws Exception
    {
        // FileLocator.find gives a bundle URL and toFileURL turns it into a file URL, so getPath
        // yields a filesystem path; the key is per service, e.g. "scm.stub.script.actions" for
        // service "actions".
        System.setProperty("scm.stub.script." + service, FileLocator.toFileURL(FileLocator.find(
            Platform.getBundle("com.evrono.scm.tests"), new Path("data/test.sql"), null)).getPath());
        XMLRepository repository = new XMLRepository();
        repository.setHostName("localhost");
        repository.setPortNumber(5162);
        repository.setServiceName(service);
        return repository;
    }

    public static Session login(String service, String user) throws Exception
    {
        Session session = Session.getSession(repository(service), user);
        session.login();
        return session;
    }

    /** A new project with the nature, on the service of its name. */
    public static IProject project(String name, String workspace, String user) throws Exception
    {
        // This call is made only to set the script property for this service; the returned
        // repository is discarded.
        repository(name);
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
        // Deleting first, with force, means each test starts from a fresh project even if an
        // earlier test left one with this name.
        project.delete(true, null);
        project.create(null);
        project.open(null);
        IProjectDescription description = project.getDescription();
        // The nature list is replaced with exactly SCMNature.ID; adding a nature through the
        // description makes the platform run that nature's configure step.
        description.setNatureIds(new String[] { SCMNature.ID });
        project.setDescription(description, null);
        // Project-scope preferences are stored under .settings in the project; flush writes them
        // to disk. SCMNatureTest expects that file to disappear when the nature is removed. The
        // port is stored as the string form of the port set in repository.
        IEclipsePreferences node = new ProjectScope(project).getNode(SCMPlugin.ID);
        node.put("host", "localhost");
        node.put("port", "5162");
        node.put("service", name);
        node.put("workspace", workspace);
        node.put("user", user);
        node.flush();
        return project;
    }

    public static IWorkspace workspace(Session session, String id) throws Exception
    {
        return session.getRepository().getWorkspace(id);
    }

    public static IWorkspaceObject object(IWorkspace workspace, String name) throws Exception
    {
        for (IWorkspaceObject object : workspace.getWorkspaceObjects())
        {
            // Matches on the string form of the "object" property and returns the first match, or
            // null when no object has that name.
            if (object.getProperty("object").toString().equals(name))
            {
                return object;
            }
        }
        return null;
    }

    /** Presses the button of that label in the next message dialog. */
    public static void answer(String label)
    {
        Display display = Display.getCurrent();
        // The code polls every 50 ms on the UI thread until a shell whose data is a MessageDialog
        // exists, presses the button, then stops rescheduling. Call this before the code that
        // opens the dialog: that code blocks in the dialog's event loop, and the timer fires
        // there. Display.getCurrent is null off the UI thread.
        display.timerExec(50, new Runnable()
        {
            public void run()
            {
                for (Shell shell : display.getShells())
                {
                    if (shell.getData() instanceof MessageDialog)
                    {
                        press(shell, label);
                        return;
                    }
                }
                display.timerExec(50, this);
            }
        });
    }

    private static void press(Composite composite, String label)
    {
        for (Control control : composite.getChildren())
        {
            // notifyListeners delivers a Selection event directly, which the dialog handles like a
            // click. The search does not stop at the first match, so every button with that label
            // in nested composites is pressed.
            if (control instanceof Button && label.equals(((Button) control).getText()))
            {
                control.notifyListeners(SWT.Selection, null);
            }
            else if (control instanceof Composite)
            {
                press((Composite) control, label);
            }
        }
    }

    public static String read(IFile file) throws Exception
    {
        // getContents(true) reads the file even when the workspace is out of sync with the
        // filesystem; the bytes are decoded as UTF-8.
        try (InputStream inputStream = file.getContents(true))
        {
            return new String(inputStream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
