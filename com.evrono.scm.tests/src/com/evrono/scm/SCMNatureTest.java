/*
 * Checks that SCMNature.isEnabled is true only for an open, existing project that carries the
 * nature, and that removing the nature cleans up what the plugin wrote. The test writes the first
 * workspace object's file through ResourceManager and adds an unrelated "own.p" beside it. It then
 * clears the nature ids. Afterwards the managed file, the Task_5 folder and the plugin's settings
 * file must be gone, while the unrelated file must remain.
 */
package com.evrono.scm;

import static org.junit.Assert.*;

import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.ProjectReference;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.junit.Test;

public class SCMNatureTest
{
    @Test
    public void isEnabledAndDeconfigure() throws Exception
    {
        IProject project = TestRepository.project("nature", "main", "lead");
        assertTrue(SCMNature.isEnabled(project));
        assertFalse(SCMNature.isEnabled(ResourcesPlugin.getWorkspace().getRoot().getProject("missing")));
        project.close(null);
        assertFalse(SCMNature.isEnabled(project));
        // The project must be reopened: reading its description and writing files below both need
        // an open project.
        project.open(null);

        IWorkspaceObject workspaceObject = ProjectReference.create(project.getAdapter(IWorkspace.class)
            .getWorkspaceObjects()[0], project, IWorkspaceObject.class);
        IFile file = ResourceManager.getFiles(workspaceObject)[0];
        ResourceManager.writeFile(file, workspaceObject, 1, "text");
        IFile own = file.getParent().getFile(new Path("own.p"));
        // This file is created directly rather than through ResourceManager, so removing the
        // nature must leave it in place.
        own.create(new ByteArrayInputStream(new byte[0]), true, null);
        IProjectDescription description = project.getDescription();
        description.setNatureIds(new String[0]);
        project.setDescription(description, null);
        assertFalse(file.exists());
        assertFalse(project.getFolder("Task_5").exists());
        assertTrue(own.exists());
        assertFalse(project.getFile(".settings/com.evrono.scm.prefs").exists());
    }
}
