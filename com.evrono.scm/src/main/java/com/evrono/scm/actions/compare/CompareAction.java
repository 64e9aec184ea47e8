/*
 * Opens an Eclipse compare editor for exactly two selected repository versions, making a side
 * editable when its version can be edited in the workspace. isValidSelection accepts only a
 * two-item selection that adapts to two IVersion objects, neither of a schema type. For each side,
 * run starts from a read-only CompareVersionNode. When OpenImpl reports the version editable, the
 * files are obtained and the workspace object is locked, that side is replaced by a
 * CompareWorkspaceObjectNode. Locks taken are tracked so they can be released if building or
 * opening the editor throws.
 */
package com.evrono.scm.actions.compare;

import com.evrono.scm.actions.ObjectAction;
import com.evrono.scm.actions.open.OpenImpl;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.util.ui.CancelException;
import com.evrono.scm.util.ui.UIUtils;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareEditorInput;
import org.eclipse.compare.CompareUI;
import org.eclipse.core.resources.IFile;

/**
 * Extends ObjectAction to support object comparison
 */
public class CompareAction extends ObjectAction {

    public static final String ID = CompareAction.class.getName();
    private static final Logger LOGGER = Logger.getLogger(ID);

    @Override
    protected boolean isMultiSelect() {
        // Allows more than one object to be selected, which a two-version compare needs.
        return true;
    }

    @Override
    public boolean isValidSelection() {
        // The raw selection and the adapted versions must each number exactly two.
        if (getSelectionSize() != 2) {
            return false;
        }
        IVersion[] versions = getAdaptedObjects(IVersion.class);
        if (versions.length != 2) {
            return false;
        }
        for (IVersion version : versions) {
            // A single schema-type version disables the whole compare.
            if (version.getObjectType().isSchemaType()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void run() {
        // A CancelException from any step ends the action silently. Other exceptions are logged
        // and shown to the user. Either way the objects locked for the compare are unlocked again.
        List<IWorkspaceObject> locked = new ArrayList<IWorkspaceObject>();
        try {
            // Index 0 becomes the left side and index 1 the right, in the order getAdaptedObjects
            // returns them.
            IVersion[] versions = getAdaptedObjects(IVersion.class);
            CompareConfiguration compareConfiguration = new CompareConfiguration();
            // left
            NoDifferenceHandler leftTypedElement = new CompareVersionNode(versions[0]);
            compareConfiguration.setLeftLabel(RepositoryLabelProvider.getObjectText(versions[0]));
            // Each side starts read-only and becomes editable only after its lock succeeds.
            compareConfiguration.setLeftEditable(false);
            if (OpenImpl.isEditable(versions[0])) {
                // left version will be editable
                IWorkspaceObject workspaceObject = versions[0].getAdapter(IWorkspaceObject.class);
                IFile[] files = OpenImpl.getEditableFiles(getShell(), workspaceObject);
                // A null file array or a failed lock leaves this side as the read-only version
                // node, and the compare still opens. The object is added to locked as soon as the
                // lock succeeds, so any later exception releases it.
                if (files != null && workspaceObject.lock(0)) {
                    locked.add(workspaceObject);
                    // The editable node saves edits to the part files and, when notified that
                    // there are no differences, unlocks the object itself.
                    leftTypedElement = new CompareWorkspaceObjectNode(workspaceObject, files);
                    compareConfiguration.setLeftEditable(true);
                }
            }
            // right
            NoDifferenceHandler rightTypedElement = new CompareVersionNode(versions[1]);
            compareConfiguration.setRightLabel(RepositoryLabelProvider.getObjectText(versions[1]));
            compareConfiguration.setRightEditable(false);
            if (OpenImpl.isEditable(versions[1])) {
                // right version will be editable
                IWorkspaceObject workspaceObject = versions[1].getAdapter(IWorkspaceObject.class);
                IFile[] files = OpenImpl.getEditableFiles(getShell(), workspaceObject);
                // Both sides can be locked, so locked may hold two objects by the time the editor
                // is built.
                if (files != null && workspaceObject.lock(0)) {
                    locked.add(workspaceObject);
                    rightTypedElement = new CompareWorkspaceObjectNode(workspaceObject, files);
                    compareConfiguration.setRightEditable(true);
                }
            }

            CompareEditorInput input = new CompareEditorInputImpl(compareConfiguration, leftTypedElement, rightTypedElement);
            // Once the editor opens, this method keeps the locks and does not release them.
            CompareUI.openCompareEditor(input);
        } catch (CancelException e) {
            // A cancel releases the locks without showing a message.
            unlock(locked);
        } catch (Exception e) {
            unlock(locked);
            LOGGER.log(Level.SEVERE, e.toString(), e);
            UIUtils.display(e);
        }
    }

    /** Unlocks the objects locked for a compare editor that did not open. */
    private static void unlock(List<IWorkspaceObject> locked) {
        // Each unlock is tried on its own and a failure only logs a warning, so one failed unlock
        // still lets the remaining objects be unlocked.
        for (IWorkspaceObject workspaceObject : locked) {
            try {
                workspaceObject.unlock(0, false);
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, e.toString(), e);
            }
        }
    }
}
