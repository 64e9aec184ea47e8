package com.evrono.scm.resource;

import com.evrono.scm.preference.Preference;
import com.evrono.scm.property.ui.PropertyDialog;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.util.ProjectReference;
import com.evrono.scm.util.event.PartListener2Adapter;
import com.evrono.scm.xml.XMLWorkspaceObject;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;

/**
 * Monitors opened editors to track open file states
 */
public class EditorPartMonitor extends PartListener2Adapter {
    private static final Logger LOGGER = Logger.getLogger(EditorPartMonitor.class.getName());
    private static final EditorPartMonitor INSTANCE = new EditorPartMonitor();
    /**
     * Shared by every monitored page and keyed by file, so a file open in two editors keeps only
     * the last one, and closing either editor removes the entry.
     */
    private final static HashMap<IFile, IEditorPart> OPEN_FILES = new HashMap<IFile, IEditorPart>();

    private EditorPartMonitor() {
    }

    /**
     * Starts monitoring the editors within a workbench page
     * 
     * @param workbenchPage the workbench page
     */
    public static void monitor(IWorkbenchPage workbenchPage) {
        workbenchPage.addPartListener(INSTANCE);
    }

    /**
     * Checks to see if a workspace file is open
     * 
     * @param file the IFile of the opened file
     * @return true if the file is open, false otherwise
     */
    static boolean isOpenFile(IFile file) {
        return OPEN_FILES.containsKey(file);
    }

    /**
     * Closes the open editors that correspond to the centrally shared IWorkspaceObjects in a particular repository
     * 
     * @param repository the repository reference
     */
    public static void closeEditors(IRepository repository) throws Exception {
        // Keys are copied first because closeEditor fires partClosed, which removes entries from
        // OPEN_FILES while this loop runs.
        for (IFile file : OPEN_FILES.keySet().toArray(new IFile[OPEN_FILES.keySet().size()])) {
            IWorkspaceObject workspaceObject = ResourceManager.getWorkspaceObject(file);
            if ((workspaceObject != null) && (workspaceObject.getObjectShareStatus() == ShareStatus.CENTRAL)
                    && ProjectReference.isEqual(repository, workspaceObject.getRepository())) {
                IEditorPart editorPart = OPEN_FILES.get(file);
                if (editorPart != null) {
                    if (editorPart.isDirty()) {
                        if (PropertyDialog.openQuestion("Roundtable - Logout", "The file " + file.getName()
                                + " is opened for editing and will be closed.\nWould you like to save changes before closing?",
                                Preference.ACTIONS_LOGOUT_EDITOR_CHECK.getProperty(file.getProject()))) {
                            editorPart.doSave(null);
                        }
                    }
                    // Closes without saving, so unsaved changes are discarded unless the user
                    // chose to save above.
                    editorPart.getSite().getPage().closeEditor(editorPart, false);
                }
            }
        }
    }

    /**
     * @param workbenchPartReference the reference to the workbench part.
     * @return An array of opened IFiles
     */
    private IFile[] getFiles(IWorkbenchPartReference workbenchPartReference) {
        // Passing false avoids restoring a part that has not been created yet; the resulting null
        // fails the instanceof test and yields no files.
        IWorkbenchPart workbenchPart = workbenchPartReference.getPart(false);
        if (!(workbenchPart instanceof IEditorPart)) {
            return new IFile[0];
        }
        IEditorInput editorInput = ((IEditorPart) workbenchPart).getEditorInput();

        // The multi-file adapter is tried first so that editors backed by several files report all
        // of them.
        IFile[] files = editorInput.getAdapter(IFile[].class);
        if (files != null) {
            return files; // this works for multi-files editors
        }
        IFile file = editorInput.getAdapter(IFile.class);
        if (file != null) {
            return new IFile[] {
                    file
            }; // this works for most editors
        }
        return new IFile[0]; // the editor input is not backed by a workspace file
    }

    /**
     * Sent when a part is opened.
     * 
     * @param workbenchPartReference the reference to the part
     */
    @Override
    public void partOpened(IWorkbenchPartReference workbenchPartReference) {
        try {
            for (IFile file : getFiles(workbenchPartReference)) {
                // This cast holds because getFiles returns files only for editor parts.
                OPEN_FILES.put(file, (IEditorPart) workbenchPartReference.getPart(false));
                XMLWorkspaceObject xmlWorkspaceObject = ResourceManager.getXMLWorkspaceObject(file);
                if (xmlWorkspaceObject != null) {
                    IWorkspaceObject workspaceObject = ResourceManager.getWorkspaceObject(file);
                    if (workspaceObject != null) {
                        workspaceObject.lock(xmlWorkspaceObject.getPartNumber());
                    }
                }
            }
        } catch (Exception e) {
            // Failures are logged rather than rethrown, so one bad file does not break editor
            // opening.
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }

    /**
     * Sent when a part is closed.
     * 
     * @param workbenchPartReference the reference to the part
     */
    @Override
    public void partClosed(IWorkbenchPartReference workbenchPartReference) {
        try {
            for (IFile file : getFiles(workbenchPartReference)) {
                OPEN_FILES.remove(file);
                XMLWorkspaceObject xmlWorkspaceObject = ResourceManager.getXMLWorkspaceObject(file);
                if (xmlWorkspaceObject != null) {
                    IWorkspaceObject workspaceObject = ResourceManager.getWorkspaceObject(file);
                    // Cleanup runs only when unlock reports success.
                    if ((workspaceObject != null) && workspaceObject.unlock(xmlWorkspaceObject.getPartNumber(), false)) {
                        if (workspaceObject.getObjectShareStatus() == ShareStatus.CENTRAL) {
                            // A centrally shared object's local files are deleted only once no
                            // locks remain on it.
                            if (!workspaceObject.hasLocks()) {
                                ResourceManager.deleteFiles(workspaceObject);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }
}
