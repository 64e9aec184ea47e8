/*
 * Represents a locked, editable workspace object as one side of a compare, with its non-empty part
 * files as child nodes. getType reports a folder so the node is treated as a container.
 * getChildren builds one CompareWorkspaceObjectPartNode per non-empty part, numbered from 1, plus
 * the WRX part when present. Each child gets a ContentChangeHandler that saves edits back to its
 * IFile. The files array is indexed by part number minus one. doNoDifference is the cleanup when a
 * compare finds nothing: it deletes the part files of centrally shared objects and unlocks the
 * object.
 */
package com.evrono.scm.actions.compare;

import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.compare.IContentChangeListener;
import org.eclipse.compare.IContentChangeNotifier;
import org.eclipse.compare.ITypedElement;
import org.eclipse.compare.structuremergeviewer.IStructureComparator;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.graphics.Image;

public class CompareWorkspaceObjectNode implements NoDifferenceHandler, IStructureComparator, ITypedElement {

    private static final Logger LOGGER = Logger.getLogger(CompareWorkspaceObjectNode.class.getName());

    private IWorkspaceObject workspaceObject;
    /**
     * Indexed by part number minus one. Entries may be null, which doNoDifference and getAdapter
     * skip.
     */
    private IFile[] files;

    CompareWorkspaceObjectNode(IWorkspaceObject workspaceObject, IFile[] files) {
        this.workspaceObject = workspaceObject;
        this.files = files;
    }

    public String getName() {
        return RepositoryLabelProvider.getObjectText(workspaceObject);
    }

    public Image getImage() {
        return RepositoryLabelProvider.getObjectImage(workspaceObject);
    }

    public String getType() {
        // kludge to generate folder-like element
        return ITypedElement.FOLDER_TYPE;
    }

    public Object[] getChildren() {
        ArrayList<CompareWorkspaceObjectPartNode> list = new ArrayList<CompareWorkspaceObjectPartNode>();

        // one node per non-empty part file, writing edits back to it
        int n = workspaceObject.getPartCount();
        // Parts run from 1 to getPartCount inclusive. With a count of 3, files[0] to files[2] are
        // checked, and an empty one such as files[1] yields no node.
        for (int i = 1; i <= n; i++) {
            IFile file = files[i - 1];
            // java.io.File.length returns 0 for an empty file and also for a missing one, so both
            // are left out.
            if (new File(file.getLocation().toOSString()).length() != 0) {
                CompareWorkspaceObjectPartNode node = new CompareWorkspaceObjectPartNode(file, workspaceObject, i);
                // The listener is registered before the node is returned, so every edit made in
                // the compare editor is written to disk.
                node.addContentChangeListener(new ContentChangeHandler(node));
                list.add(node);
            }
        }

        // WRX part is kept as the tenth file
        if (workspaceObject.hasWRXPart()) {
            // The same part-minus-one rule applies at index WRX_PART - 1. That slot is looked at
            // only when hasWRXPart is true.
            IFile file = files[IWorkspaceObject.WRX_PART - 1];
            if (new File(file.getLocation().toOSString()).length() != 0) {
                CompareWorkspaceObjectPartNode node = new CompareWorkspaceObjectPartNode(file, workspaceObject,
                        IWorkspaceObject.WRX_PART);
                node.addContentChangeListener(new ContentChangeHandler(node));
                list.add(node);
            }
        }

        // The array may be empty when every part file is empty.
        return list.toArray();
    }

    @Override
    public boolean equals(Object other) {
        // Equality depends only on the object name, which keeps equals consistent with hashCode.
        if (other instanceof CompareWorkspaceObjectNode && workspaceObject.getProperty("object")
                .valueEquals(((CompareWorkspaceObjectNode) other).workspaceObject.getProperty("object"))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return workspaceObject.getProperty("object").toString().hashCode();
    }

    public void doNoDifference() {
        try {
            // Only centrally shared objects have their project files deleted. The object is
            // unlocked whatever its share status.
            if (workspaceObject.getObjectShareStatus() == ShareStatus.CENTRAL) {
                for (IFile file : files) {
                    if (file != null && file.exists()) {
                        // Deletion and unlock share one try block, so an exception from a delete
                        // means unlock is not reached on that call.
                        file.delete(true, null);
                    }
                }
            }
            // Releases the lock that CompareAction took with lock(0), using the same 0 argument.
            workspaceObject.unlock(0, false);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
    }

    @SuppressWarnings("unchecked")
	@Override
    public Object getAdapter(Class adapter) {
        // Only the IFile[] adapter is supported, and any other class gets null.
        if (adapter == IFile[].class) {
            ArrayList<IFile> list = new ArrayList<IFile>();
            for (IFile file : files) {
                if (file != null && file.exists()) {
                    list.add(file);
                }
            }
            // Only files that exist are listed, so the result can be shorter than files.
            return list.toArray(new IFile[list.size()]);
        }
        return null;
    }

    /**
     * Writes the contents back to the file
     */
    private class ContentChangeHandler implements IContentChangeListener {

        private CompareWorkspaceObjectPartNode compareWorkspaceObjectPartNode;

        private ContentChangeHandler(CompareWorkspaceObjectPartNode compareWorkspaceObjectPartNode) {
            this.compareWorkspaceObjectPartNode = compareWorkspaceObjectPartNode;
        }

        public void contentChanged(IContentChangeNotifier source) {
            try {
                IFile file = (IFile) compareWorkspaceObjectPartNode.getResource();
                // The part node's resource is cast to IFile and overwritten with force and
                // keepHistory set to true, without a progress monitor.
                file.setContents(compareWorkspaceObjectPartNode.getContents(), true, true, null);
            } catch (CoreException e) {
                // A write failure is only logged and is not shown to the user.
                LOGGER.log(Level.SEVERE, e.toString(), e);
            }
        }
    }
}
