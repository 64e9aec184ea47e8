/*
 * Prepares and opens the project files that hold the parts of a workspace object. isEditable
 * accepts a version only when it is the version assigned in its workspace and has work-in-progress
 * status. getEditableFiles checks each part file against the repository's part text: missing files
 * are written, and if any existing file differs the user chooses between the repository copy and
 * the local copy, while any other answer cancels. open runs these checks, then opens an editor on
 * each existing file and reports errors.
 */
package com.evrono.scm.actions.open;

import com.evrono.scm.actions.checkout.CheckOutIntegrityCheckDialog;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.Status;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.ui.CancelException;
import com.evrono.scm.util.ui.UIUtils;

import java.io.InputStream;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.ide.IDE;

/** Opens the project files of workspace objects for editing. */
public class OpenImpl {

    private static final Logger LOGGER = Logger.getLogger(OpenImpl.class.getName());

    private OpenImpl() {
    }

    /** @return true when the version is the WIP version assigned in its workspace */
    public static boolean isEditable(IVersion version) throws Exception {
        IWorkspaceObject workspaceObject = version.getWorkspaceObject();
        // A version outside any workspace has no workspace object and so is never editable.
        return workspaceObject != null
                && workspaceObject.getProperty("version").valueEquals(version.getProperty("version"))
                && Status.getObjectStatus(version.getProperty("obj-status").toString()) == Status.WORK_IN_PROGRESS;
    }

    /** Writes missing parts; CheckOutIntegrityCheckDialog settles differing ones. @return files by part - 1 */
    public static IFile[] getEditableFiles(Shell shell, IWorkspaceObject workspaceObject) throws Exception {
        // A null entry means that part has no file; it is skipped in both passes.
        IFile[] files = ResourceManager.getFiles(workspaceObject);
        // With parts {1: "a", 3: "c"} and three files, part 2 reads as empty text through getText.
        Map<Integer, String> parts = workspaceObject.getVersion().getPartContents();
        boolean isModified = false;
        for (int i = 0; i < files.length; i++) {
            if (files[i] != null) {
                // Refreshing first makes exists and the contents reflect the file system rather
                // than a stale workspace state.
                files[i].refreshLocal(IResource.DEPTH_ZERO, null);
                if (!files[i].exists()) {
                    ResourceManager.writeFile(files[i], workspaceObject, i + 1, getText(parts, i + 1));
                } else {
                    // Once any file differs this stays true, and the loop still goes on to write
                    // the remaining missing files.
                    isModified |= !getText(parts, i + 1).equals(read(files[i]));
                }
            }
        }
        if (isModified) {
            int returnCode = CheckOutIntegrityCheckDialog.open(shell, workspaceObject);
            if (returnCode == CheckOutIntegrityCheckDialog.REPO_COPY_ID) {
                for (int i = 0; i < files.length; i++) {
                    // Only files that still differ are rewritten; files that match are left
                    // untouched.
                    if (files[i] != null && !getText(parts, i + 1).equals(read(files[i]))) {
                        ResourceManager.writeFile(files[i], workspaceObject, i + 1, getText(parts, i + 1));
                    }
                }
            } else if (returnCode != CheckOutIntegrityCheckDialog.OS_COPY_ID) {
                // Any answer other than the two copy choices, such as closing the dialog, ends the
                // open here.
                throw new CancelException();
            }
        }
        return files;
    }

    /** Opens an editor on each part file; errors are shown. */
    public static void open(IWorkbenchPage page, IWorkspaceObject workspaceObject) {
        try {
            for (IFile file : getEditableFiles(page.getWorkbenchWindow().getShell(), workspaceObject)) {
                if (file != null && file.exists()) {
                    IDE.openEditor(page, file);
                }
            }
        } catch (CancelException e) {
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
            UIUtils.display(e);
        }
    }

    private static String getText(Map<Integer, String> parts, int part) {
        // A part absent from the map counts as empty, so its file is compared with, or written as,
        // empty text.
        return parts.getOrDefault(part, "");
    }

    private static String read(IFile file) throws Exception {
        try (InputStream inputStream = file.getContents(true)) {
            // Decoding with the file's own charset makes the comparison with the repository text
            // work on characters rather than raw bytes.
            return new String(inputStream.readAllBytes(), file.getCharset());
        }
    }
}
