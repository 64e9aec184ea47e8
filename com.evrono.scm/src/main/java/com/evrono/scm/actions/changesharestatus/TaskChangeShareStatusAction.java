/*
 * Builds a submenu of four check items, one per share status, for the selected task, and changes
 * that task's share status when an item is picked. isValidSelection enables the action only when
 * the selected task has the same "task-num" property as the session's active task. fillMenu reads
 * the task's current status once and checks the item that matches it. Each item carries its own
 * SelectionHandler bound to one status. On a click the handler runs a TaskChangeShareStatusImpl
 * through PluginUtils.run, reports any failure, and then fires a repository change event.
 */
package com.evrono.scm.actions.changesharestatus;

import com.evrono.scm.actions.MenuCreatorObjectAction;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.util.PluginUtils;
import com.evrono.scm.util.ui.UIUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Extends MenuCreatorObjectAction to support changing task share status
 */
public class TaskChangeShareStatusAction extends MenuCreatorObjectAction {

    /**
     * The fully qualified class name serves as the action ID and also names the logger.
     */
    public static final String ID = TaskChangeShareStatusAction.class.getName();
    private static final Logger LOGGER = Logger.getLogger(ID);

    @Override
    public boolean isValidSelection() {
        // Can only change share status on the active task.
        // Get the selected task
        ITask task = getAdaptedObject(ITask.class);
        // Get the active task
        ITask activeTask = task.getRepository().getSession().getActiveTask();
        // With no active task in the session no task can match, so the action is disabled instead
        // of being compared against null.
        if (activeTask == null) {
            return false;
        }
        // Ensure the active task is the one that is being selected.
        return task.getProperty("task-num").equals(activeTask.getProperty("task-num"));
    }

    @Override
    protected void fillMenu(Menu menu) {
        // The status is read once per menu fill, so the check marks show the task as it was when
        // the menu was built. An item is checked only when its status is this exact value.
        ShareStatus shareStatus = getAdaptedObject(ITask.class).getShareStatus();
        MenuItem menuItem;

        // Task
        menuItem = new MenuItem(menu, SWT.CHECK);
        menuItem.setText(ShareStatus.TASK.getDisplayText());
        menuItem.addSelectionListener(new SelectionHandler(ShareStatus.TASK));
        // On an SWT.CHECK item setSelection only draws the check mark. The listener is what
        // performs the change.
        menuItem.setSelection(shareStatus == ShareStatus.TASK);

        // Central
        menuItem = new MenuItem(menu, SWT.CHECK);
        menuItem.setText(ShareStatus.CENTRAL.getDisplayText());
        menuItem.addSelectionListener(new SelectionHandler(ShareStatus.CENTRAL));
        menuItem.setSelection(shareStatus == ShareStatus.CENTRAL);

        // Group
        menuItem = new MenuItem(menu, SWT.CHECK);
        menuItem.setText(ShareStatus.GROUP.getDisplayText());
        menuItem.addSelectionListener(new SelectionHandler(ShareStatus.GROUP));
        menuItem.setSelection(shareStatus == ShareStatus.GROUP);

        // Public
        menuItem = new MenuItem(menu, SWT.CHECK);
        menuItem.setText(ShareStatus.PUBLIC.getDisplayText());
        menuItem.addSelectionListener(new SelectionHandler(ShareStatus.PUBLIC));
        menuItem.setSelection(shareStatus == ShareStatus.PUBLIC);
    }

    /**
     * An inner class, so it can call the enclosing action's getAdaptedObject when clicked instead
     * of capturing the task when the menu is built.
     */
    private class SelectionHandler extends SelectionAdapter {

        private ShareStatus shareStatus;

        private SelectionHandler(ShareStatus shareStatus) {
            this.shareStatus = shareStatus;
        }

        @Override
        public void widgetSelected(SelectionEvent e) {
            try {
                // The task is resolved again at click time from the action's current adapted
                // object.
                PluginUtils.run(true,
                        new TaskChangeShareStatusImpl(shareStatus, getAdaptedObject(ITask.class)));
            } catch (Exception ex) {
                LOGGER.log(Level.SEVERE, ex.toString(), ex);
                UIUtils.display(ex);
            }
            // This runs after both the success path and the catch, so a change event is fired even
            // when the change failed. The argument is the handler's own class.
            RepositoryEventProvider.fireChange(getClass());
        }
    }
}
