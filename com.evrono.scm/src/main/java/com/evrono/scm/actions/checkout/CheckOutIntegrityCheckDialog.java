/*
 * Shows a warning dialog when an object's project copy differs from its repository copy, and lets
 * the user choose between the two with a pair of radio buttons. The static open methods build the
 * dialog with OK and Cancel buttons and a property from the check-out integrity preference for the
 * object, then return the dialog's result. close turns an OK press into OS_COPY_ID or REPO_COPY_ID
 * depending on the selected radio, so callers compare the result against those two constants.
 * Cancel keeps its standard return code.
 */
package com.evrono.scm.actions.checkout;

import com.galletro.open4gl.IntHolder;
import com.evrono.scm.preference.Preference;
import com.evrono.scm.property.IProperty;
import com.evrono.scm.property.ui.PropertyDialog;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.util.PluginUtils;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class CheckOutIntegrityCheckDialog extends PropertyDialog {

    /**
     * Private to prevent instantiation
     */
    private CheckOutIntegrityCheckDialog(Shell parentShell, String dialogTitle, String message,
            int defaultImage, int type, String[] defaultButtonLabels, int defaultButton,
            IProperty rememberedProperty) {
        // All construction goes through the static open methods, which supply the title, message
        // and button labels.
        super(parentShell, dialogTitle, message, defaultImage, type, defaultButtonLabels,
                defaultButton, rememberedProperty);
    }

    /**
     * Return code when the project (modified) version is chosen
     */
    public static final int OS_COPY_ID = 2;

    /**
     * Return code when the checked-in (repository) version is chosen
     */
    public static final int REPO_COPY_ID = 3;

    /**
     * Set in createCustomArea and read in close, so close depends on the custom area having been
     * created.
     */
    private Button osCopyButton;
    private Button repoCopyButton;

    @Override
    protected Control createCustomArea(Composite parent) {

        Composite root = new Composite(parent, SWT.NONE);
        root.setLayoutData(new GridData(GridData.FILL_BOTH));
        root.setLayout(new GridLayout());

        // The project copy is preselected, so pressing OK without touching the radios yields
        // OS_COPY_ID.
        osCopyButton = new Button(root, SWT.RADIO);
        osCopyButton.setText("Work with the project (modified) version of the object");
        osCopyButton.setSelection(true);

        repoCopyButton = new Button(root, SWT.RADIO);
        repoCopyButton.setText("Work with the checked-in (repository) version of the object");
        repoCopyButton.setSelection(false);

        return root;
    }

    @Override
    public boolean close() {
        // Window.OK is 0 and Window.CANCEL is 1, so the custom codes 2 and 3 never collide with
        // them. A cancel leaves its code unchanged.
        if (getReturnCode() == Window.OK) {
            // The radio state is read before super.close() disposes the widgets, because SWT
            // refuses calls on disposed widgets.
            setReturnCode(osCopyButton.getSelection() ? OS_COPY_ID : REPO_COPY_ID);
        }
        return super.close();
    }

    public static int open(Shell parentShell, IWorkspaceObject workspaceObject) {
        String title = "Roundtable - Check Out";
        // The object name comes from the "object" property via toString and is shown in quotes in
        // the message.
        String message = "The version of '" + workspaceObject.getProperty("object").toString()
                + "' in the project has been modified.  " + "It is different than the version in the repository.";
        // Ask which version the user wants to work with
        CheckOutIntegrityCheckDialog dialog = new CheckOutIntegrityCheckDialog(parentShell, title, message,
                MessageDialog.WARNING, 2, new String[] { IDialogConstants.OK_LABEL,
                        IDialogConstants.CANCEL_LABEL }, 0, Preference.ACTIONS_CHECK_OUT_INTEGRITY_CHECK.getProperty(workspaceObject));
        // The returned code is the one close set: OS_COPY_ID or REPO_COPY_ID for an OK press.
        return dialog.open();
    }

    /**
     * Open the dialog on the UI thread
     */
    public static int open(final IWorkspaceObject workspaceObject) {
        // The holder carries the result out of the anonymous Runnable, which cannot assign to a
        // local variable of this method.
        final IntHolder resultHolder = new IntHolder();
        PluginUtils.syncExec(new Runnable() {

            public void run() {
                // The runnable opens the dialog on the active shell and stores its code. The
                // holder is read only after syncExec has returned.
                resultHolder.setIntValue(open(PluginUtils.getActiveShell(), workspaceObject));
            }
        });
        return resultHolder.getIntValue();
    }
}
