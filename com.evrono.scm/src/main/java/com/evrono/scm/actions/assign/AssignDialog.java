/*
 * Dialog that lists the versions to assign to a workspace, labelled as in the repository views,
 * with the workspace named by its wspace-id property. Pressing OK runs an AssignImpl over the
 * workspace, task and versions through PluginUtils.run. A repository change event is fired
 * afterwards, and the dialog closes only when assignImpl.isSuccessful is set.
 */
package com.evrono.scm.actions.assign;

import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.util.PluginUtils;
import com.evrono.scm.util.ui.UIUtils;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/** Lists the versions to assign to the workspace and assigns them on OK. */
public class AssignDialog extends Dialog
{
    private static final Logger LOGGER = Logger.getLogger(AssignDialog.class.getName());
    private IWorkspace workspace;
    private ITask task;
    private IVersion[] versions;

    public AssignDialog(Shell parentShell, IWorkspace workspace, ITask task, IVersion[] versions)
    {
        super(parentShell);
        this.workspace = workspace;
        this.task = task;
        this.versions = versions;
    }

    @Override
    protected void configureShell(Shell shell)
    {
        super.configureShell(shell);
        shell.setText("Assign");
    }

    @Override
    protected Control createDialogArea(Composite parent)
    {
        Composite composite = (Composite) super.createDialogArea(parent);
        new Label(composite, SWT.NONE).setText("Assign to workspace "
                + workspace.getProperty("wspace-id").toString() + ":");
        // The list only displays the versions; its selection is not read.
        List list = new List(composite, SWT.BORDER | SWT.V_SCROLL);
        list.setLayoutData(new GridData(GridData.FILL_BOTH));
        for (IVersion version : versions)
        {
            list.add(RepositoryLabelProvider.getObjectText(version));
        }
        return composite;
    }

    /** Closes once every version went through; the views refresh either way. */
    @Override
    protected void okPressed()
    {
        AssignImpl assignImpl = new AssignImpl(workspace, task, versions);
        try
        {
            PluginUtils.run(false, assignImpl);
        }
        catch (Exception e)
        {
            // Errors are logged at SEVERE and shown to the user instead of propagating, so the
            // dialog stays usable.
            LOGGER.log(Level.SEVERE, e.toString(), e);
            UIUtils.display(e);
        }
        RepositoryEventProvider.fireChange(this);
        if (assignImpl.isSuccessful)
        {
            // This is the only path that closes the dialog. Without success it stays open, so the
            // user can try again or cancel.
            super.okPressed();
        }
    }
}
