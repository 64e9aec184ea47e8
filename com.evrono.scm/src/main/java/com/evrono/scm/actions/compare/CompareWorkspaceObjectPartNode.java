/*
 * Editable local side of a compare for one part of a workspace object, backed by a project file.
 * Contents are read from the file, and the type follows the file extension so a matching content
 * viewer can be picked. Matching with the other side uses only the part number.
 */
package com.evrono.scm.actions.compare;

import com.evrono.scm.repository.IWorkspaceObject;

import java.io.InputStream;

import org.eclipse.compare.BufferedContent;
import org.eclipse.compare.CompareUI;
import org.eclipse.compare.IEditableContent;
import org.eclipse.compare.ITypedElement;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.graphics.Image;

/** An editable part file of a workspace object. Listeners hear of edits (see ContentChangeNotifier). */
public class CompareWorkspaceObjectPartNode extends BufferedContent implements IEditableContent, ITypedElement {

    private IFile file;
    private int part;

    public CompareWorkspaceObjectPartNode(IFile file, IWorkspaceObject workspaceObject, int part) {
        this.file = file;
        this.part = part;
    }

    public IResource getResource() {
        return file;
    }

    @Override
    protected InputStream createStream() throws CoreException {
        // Passing true reads the file even when the workspace is out of sync with the file system.
        return file.getContents(true);
    }

    public String getName() {
        return file.getName();
    }

    public Image getImage() {
        return CompareUI.getImage(file);
    }

    public String getType() {
        String extension = file.getFileExtension();
        // A file without an extension, such as one named README, is compared as plain text.
        return extension != null ? extension : ITypedElement.TEXT_TYPE;
    }

    public boolean isEditable() {
        return true;
    }

    public ITypedElement replace(ITypedElement dest, ITypedElement src) {
        // Returns dest unchanged, so this node is never replaced by the other side's element.
        return dest;
    }

    /** Parts match across the two sides by part number. */
    @Override
    public boolean equals(Object other) {
        // Part 2 here pairs with part 2 of a CompareVersionNode, because both use the part number
        // as their hash.
        return other instanceof ITypedElement && other.hashCode() == part;
    }

    @Override
    public int hashCode() {
        return part;
    }
}
