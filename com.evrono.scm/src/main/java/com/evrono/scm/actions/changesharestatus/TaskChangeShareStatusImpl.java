/*
 * Runs in a progress context to store a new share status on a task. The status text is written
 * into the task's share-status property, then the task is saved with update. Any failure is
 * wrapped in InvocationTargetException, as IRunnableWithProgress expects, and the monitor is ended
 * in every case.
 */
package com.evrono.scm.actions.changesharestatus;

import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.ShareStatus;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/** Saves the task with a new share status. */
public class TaskChangeShareStatusImpl implements IRunnableWithProgress {

    private ShareStatus shareStatus;
    private ITask task;

    public TaskChangeShareStatusImpl(ShareStatus shareStatus, ITask task) {
        this.shareStatus = shareStatus;
        this.task = task;
    }

    public void run(IProgressMonitor monitor) throws InvocationTargetException {
        monitor.beginTask("Changing share status", IProgressMonitor.UNKNOWN);
        try {
            task.getProperty("share-status").set(shareStatus.getText());
            task.update();
        } catch (Exception e) {
            throw new InvocationTargetException(e);
        } finally {
            monitor.done();
        }
    }
}
