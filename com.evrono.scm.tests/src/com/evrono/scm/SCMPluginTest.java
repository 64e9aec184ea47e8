/*
 * Covers two things: the plugin's start-up wiring and its part in workbench shutdown. A
 * java.util.logging severe record must reach the platform log as an ERROR status attributed to
 * SCMPlugin.ID, Version must adapt to ITask, and a bundled XML resource must resolve to a URL. For
 * shutdown, the test logs in a configuration's session and opens a managed file in a text editor.
 * It then calls preShutdown on the plugin instance, read by reflection. The call must allow
 * shutdown, log the session out and close that editor.
 */
package com.evrono.scm;

import static org.junit.Assert.*;

import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.impl.Version;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.ProjectReference;
import com.evrono.scm.views.configurations.Configuration;
import com.evrono.scm.views.configurations.ConfigurationsList;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;
import org.junit.Test;

public class SCMPluginTest
{
    @Test
    public void startAndShutdown() throws Exception
    {
        List<IStatus> logged = new ArrayList<>();
        ILogListener listener = (status, plugin) -> logged.add(status);
        // The listener is registered only around the single severe call, so the first collected
        // status is the one that call produced.
        Platform.addLogListener(listener);
        Logger.getLogger(SCMPluginTest.class.getName()).severe("logged");
        Platform.removeLogListener(listener);
        assertEquals(SCMPlugin.ID, logged.get(0).getPlugin());
        assertEquals(IStatus.ERROR, logged.get(0).getSeverity());
        assertTrue(Arrays.asList(Platform.getAdapterManager().computeAdapterTypes(Version.class)).contains(
            ITask.class.getName()));
        assertNotNull(SCMPlugin.getURL("xml/views/versions/Table.xml"));

        Configuration configuration = ConfigurationsList.INSTANCE.getConfiguration(
            TestRepository.project("plugin", "main", "lead"));
        IWorkspaceObject workspaceObject = ProjectReference.create(TestRepository.object(
            configuration.getWorkspace(), "ab.p"), configuration.getProject(), IWorkspaceObject.class);
        IFile file = ResourceManager.getFiles(workspaceObject)[0];
        ResourceManager.writeFile(file, workspaceObject, 1, "");
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        IDE.openEditor(page, file, EditorsUI.DEFAULT_TEXT_EDITOR_ID);
        // setAccessible lets the test read the static INSTANCE field whatever its access modifier;
        // get(null) works because the field is static.
        Field field = SCMPlugin.class.getDeclaredField("INSTANCE");
        field.setAccessible(true);
        // The second argument false asks for a shutdown that is not forced, and the plugin is
        // expected to agree to it.
        assertTrue(((SCMPlugin) field.get(null)).preShutdown(PlatformUI.getWorkbench(), false));
        assertFalse(configuration.getSession().isLoggedIn());
        assertNull(page.findEditor(new FileEditorInput(file)));
    }
}
