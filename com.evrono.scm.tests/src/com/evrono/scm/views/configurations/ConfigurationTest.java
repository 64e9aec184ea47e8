/*
 * Checks against the test repository that a project set up for a workspace ends up fully
 * configured. The project must adapt to its workspace, have a logged-in configuration session and
 * appear in the workspace's configuration list. It must also have the expected database profile
 * assigned, and a project path file and task folder must exist.
 */
package com.evrono.scm.views.configurations;

import static com.evrono.scm.TestRepository.*;
import static org.junit.Assert.*;

import com.evrono.scm.repository.IProjectReference;
import com.evrono.scm.repository.IWorkspace;
import com.openedge.pdt.text.OEPlugin;

import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.junit.Test;

public class ConfigurationTest
{
    @Test
    public void firstUse() throws Exception
    {
        IProject project = project("configuration", "main", "lead");
        IWorkspace workspace = project.getAdapter(IWorkspace.class);
        assertEquals(project, ((IProjectReference) workspace).getProject());
        assertTrue(ConfigurationsList.INSTANCE.getConfiguration(project).getSession().isLoggedIn());
        assertTrue(Arrays.stream(ConfigurationsList.INSTANCE.getConfigurations(workspace)).anyMatch(
            configuration -> configuration.getProject().equals(project)));
        assertEquals("sports (configuration)", OEPlugin.getDefault().getDatabaseConnectionManager()
            .getAssignedProfiles(project)[0].getName());
        String propath = read(project.getFile(".propath"));
        // The .propath text is tab-separated, and its first two entries must be src and the Task_5
        // entry. Passing the whole text as the message shows it when the check fails.
        assertTrue(propath, propath.startsWith("src\t@{ROOT}/Task_5\t"));
        assertTrue(project.getFolder("Task_5").exists());
    }
}
