/*
 * Checks that an open editor holds a lock on the workspace object and delays file deletion. The
 * test writes version 1 of the first workspace object of project "editors" and confirms the file
 * maps back to that object. Opening the file in a text editor must lock the object. Deleting the
 * object's files while the editor is open must leave the file, and closing the editor must release
 * the lock and then remove the file.
 */
package com.evrono.scm.resource;

import static org.junit.Assert.*;

import com.evrono.scm.TestRepository;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.util.ProjectReference;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.ide.IDE;
import org.junit.Test;

public class EditorPartMonitorTest
{
    @Test
    public void openLocksCloseUnlocksAndDeletes() throws Exception
    {
        IProject project = TestRepository.project("editors", "main", "lead");
        IWorkspaceObject workspaceObject = ProjectReference.create(project.getAdapter(IWorkspace.class)
            .getWorkspaceObjects()[0], project, IWorkspaceObject.class);
        IFile file = ResourceManager.getFiles(workspaceObject)[0];
        ResourceManager.writeFile(file, workspaceObject, 1, "MESSAGE \"a\".");
        assertEquals(workspaceObject, ResourceManager.getWorkspaceObject(file));

        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        IEditorPart editor = IDE.openEditor(page, file, EditorsUI.DEFAULT_TEXT_EDITOR_ID);
        assertTrue(workspaceObject.hasLocks());
        ResourceManager.deleteFiles(workspaceObject);
        // The file survives deleteFiles while its editor is open; the deletion happens only when
        // the editor closes.
        assertTrue(file.exists());
        page.closeEditor(editor, false);
        assertFalse(workspaceObject.hasLocks());
        assertFalse(file.exists());
    }
}
