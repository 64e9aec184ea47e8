/*
 * Workbench action that opens an AssignDialog for the selected workspace and the selected
 * versions, and allows several items to be selected at once. isValidSelection decides whether the
 * action applies and also stores the session's active task in a field. run then passes that stored
 * task to the dialog, so it depends on a validity check having run earlier.
 */
package com.evrono.scm.actions.assign;

import com.evrono.scm.actions.ObjectAction;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.UserPermission;
import com.evrono.scm.util.ui.UIUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

public class AssignAction extends ObjectAction
{
    public static final String ID = AssignAction.class.getName();
    private static final Logger LOGGER = Logger.getLogger(AssignAction.ID);
    /**
     * Written by isValidSelection and read by run; null when the session has no active task.
     */
    private ITask activeTask;

    @Override
    public boolean isMultiSelect()
    {
        return true;
    }

    /**
     * Valid conditions are workspaces that have:
     * <p>
     * <ul>
     * <li>UserPermission.IMPORT</li>
     * <li>For task assign the activeTask must not be null</li>
     * </ul>
     * 
     * @see com.evrono.scm.actions.ObjectAction#isValidSelection()
     */
    @Override
    public boolean isValidSelection()
    {
        try
        {
            IWorkspace workspace = getAdaptedObject(IWorkspace.class);
            if (workspace == null)
            {
                return false;
            }

            if (!workspace.getRepository().getSession().isLoggedIn())
            {
                return false;
            }

            if (!workspace.getUserPermissions().contains(UserPermission.IMPORT))
            {
                return false;
            }
            // The task is stored even when the workspace does not require one, so run can still
            // pass it on. It only disables the action when the workspace property task-req is true
            // and there is no active task.
            activeTask = workspace.getRepository().getSession().getActiveTask();
            if (workspace.getProperty("task-req").toBoolean() && activeTask == null)
            {
                return false;
            }
            return true;
        }
        catch (Exception e)
        {
            // Any failure while querying the workspace or session makes the selection invalid
            // instead of propagating.
            LOGGER.log(Level.WARNING, e.toString(), e);
            return false;
        }
    }

    @Override
    protected void run()
    {
        try
        {
            IWorkspace workspace = getAdaptedObject(IWorkspace.class);
            IVersion[] versions = getAdaptedObjects(IVersion.class);
            AssignDialog assignDialog = new AssignDialog(getShell(), workspace, activeTask, versions);
            assignDialog.open();
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
            UIUtils.display(e);
        }
    }
}
