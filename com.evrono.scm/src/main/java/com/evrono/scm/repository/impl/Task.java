/*
 * Loads, saves and deletes a single task record through a task proxy obtained for each call. Every
 * remote call is made while holding the lock on the shared proxies() object, and the proxy is
 * released in a finally block. The workspace and version lookups are cached as references on the
 * object, and refresh reloads any cached versions before the task's own data. update fills in a
 * default task directory for non-central tasks, sends the row, and throws on any returned error
 * text. It then reloads the task and, when the task is active, updates propaths.
 */
package com.evrono.scm.repository.impl;

import com.galletro.open4gl.ResultSetHolder;
import com.galletro.open4gl.StringHolder;
import com.evrono.scm.oe.OEUtils;
import com.evrono.scm.property.IProperty;
import com.evrono.scm.proxy.rtbTaskProxy;
import com.evrono.scm.proxy.rtbWorkspaceProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.ShareStatus;
import com.evrono.scm.repository.Status;
import com.evrono.scm.repository.io.ObjectResultSet;
import com.evrono.scm.repository.io.UpdateResultSet;
import com.evrono.scm.util.RTBUtils;
import com.evrono.scm.util.ui.UIUtils;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Task extends CachedObject implements ITask
{
    private static final Logger LOGGER = Logger.getLogger(Task.class.getName());

    /**
     * If no version array is held, only the task itself is refreshed; otherwise each cached
     * version is reloaded first.
     */
    @Override
    public void refresh() throws Exception
    {
        // Refresh references
        IVersion[] versions = getArrayReference(IVersion.class);
        if (versions != null)
        {
            for (IVersion version : versions)
            {
                version.refresh();
            }
        }
        super.refresh();
    }

    /**
     * Returns null when task-status holds text other than C or W, case ignored.
     */
    public Status getStatus()
    {
        return Status.getObjectStatus(getProperty("task-status").toString());
    }

    @Override
    public void refreshData() throws Exception
    {
        rtbTaskProxy taskProxy = proxies().createAO_rtbTaskProxy();
        try
        {
            int taskNumber = getProperty("task-num").toInt();
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbTaskProxy.rtbGetTask(" + taskNumber + ")");
            // The remote call and the conversion of its result set are done under one lock on
            // proxies(), so no other call guarded by that lock can run between them.
            synchronized (proxies())
            {
                taskProxy.rtbGetTask(taskNumber, resultSetHolder);
                setData(RepositoryUtils.createData(resultSetHolder));
            }
        }
        finally
        {
            taskProxy._release();
        }
    }

    /**
     * Gives a non-central task with an empty task-directory a default under the user's home: for
     * home /home/dev and task 42 it becomes /home/dev/RTB/Task_42, with any backslashes turned
     * into forward slashes. A share-status that matches no ShareStatus also counts as non-central
     * here.
     */
    protected void doDirectoryCheck() throws Exception
    {
        if (getShareStatus() != ShareStatus.CENTRAL)
        {
            IProperty taskDirectory = getProperty("task-directory");
            if (taskDirectory.isEmptyString())
            {
                File file = new File(System.getProperty("user.home"));
                file = new File(file, "RTB");
                file = new File(file, "Task_" + getProperty("task-num").toString());
                taskDirectory.set(file.getCanonicalPath().replace('\\', '/'));
            }
        }
    }

    @Override
    public void update() throws Exception
    {
        // Runs first so a defaulted task-directory is already set when the update result set is
        // built from this task.
        doDirectoryCheck();
        rtbTaskProxy taskProxy = proxies().createAO_rtbTaskProxy();
        try
        {
            UpdateResultSet updateResultSet = new UpdateResultSet(getMetaData(), this);
            ErrorHolder errorHolder = new ErrorHolder();
            LOGGER.fine("rtbTaskProxy.rtbSetTaskValues()");
            synchronized (proxies())
            {
                taskProxy.rtbSetTaskValues(updateResultSet, errorHolder);
            }
            // Throws with the returned error text, with any prefix such as WARNING stripped;
            // super.update is then skipped, but the finally block still runs.
            errorHolder.doErrorCheck();
            super.update();
        }
        finally
        {
            // Refresh runs whether or not the save succeeded, so cached data is reloaded either
            // way. A failed reload is logged, so neither the proxy release nor a save error is lost.
            try
            {
                refresh();
            }
            catch (Exception e)
            {
                LOGGER.log(Level.WARNING, e.toString(), e);
            }
            taskProxy._release();
        }
        // Reached only when the save succeeded. Propath failures are logged and shown to the user
        // but not rethrown, so update still returns normally.
        try
        {
            if (isActive())
            {
                OEUtils.updatePropaths(getWorkspace(), this);
            }
        }
        catch (Exception e)
        {
            LOGGER.log(Level.SEVERE, e.toString(), e);
            UIUtils.display(e);
        }
    }

    public boolean delete() throws Exception
    {
        rtbTaskProxy taskProxy = proxies().createAO_rtbTaskProxy();
        try
        {
            ObjectResultSet objectResultSet = new ObjectResultSet(getMetaData(), this);
            ErrorHolder errorHolder = new ErrorHolder();
            // Marks the row with RowMod D before it is sent through rtbSetTaskValues, the same
            // call that update uses for saving.
            getProperty("RowMod").set("D");
            LOGGER.fine("rtbTaskProxy.rtbSetTaskValues()");
            synchronized (proxies())
            {
                taskProxy.rtbSetTaskValues(objectResultSet, errorHolder);
            }
            // Any returned error text is shown in a dialog, and the delete reports false with the
            // workspace references left untouched.
            if (errorHolder.displayError("Roundtable - Delete Task"))
            {
                return false;
            }
            // getWorkspace may itself fetch the workspace here, while the task proxy is still
            // held, if the workspace was not cached yet.
            getWorkspace().clearReferences();
        }
        finally
        {
            taskProxy._release();
        }
        return true;
    }

    /**
     * Returns null when share-status matches none of the four ShareStatus texts.
     */
    public ShareStatus getShareStatus()
    {
        return ShareStatus.getShareStatus(getProperty("share-status").toString());
    }

    /**
     * Returns the cached workspace if there is one; otherwise it fetches the workspace by
     * wspace-id, builds it through the repository and caches it, so later calls skip the proxy.
     */
    public IWorkspace getWorkspace() throws Exception
    {
        IWorkspace workspace = getReference(IWorkspace.class);
        if (workspace != null)
        {
            return workspace;
        }

        rtbWorkspaceProxy workspaceProxy = proxies().createAO_rtbWorkspaceProxy();
        try
        {
            String workspaceId = getProperty("wspace-id").toString();
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbWorkspaceProxy.rtbGetWorkspace(" + workspaceId + ")");
            synchronized (proxies())
            {
                workspaceProxy.rtbGetWorkspace(workspaceId, resultSetHolder);
                workspace = getRepository().get(Workspace.class, resultSetHolder);
            }
            putReference(IWorkspace.class, workspace);
        }
        finally
        {
            workspaceProxy._release();
        }
        return workspace;
    }

    public IVersion[] getVersions(boolean isCheckedIn) throws Exception
    {
        // Returns the cached array if present; otherwise it fetches versions and workspace objects
        // in one call, builds both arrays under the lock, and caches only the versions.
        IVersion[] versions = getArrayReference(IVersion.class);
        if (versions != null)
        {
            return versions;
        }

        rtbTaskProxy taskProxy = proxies().createAO_rtbTaskProxy();
        try
        {
            int taskNumber = getProperty("task-num").toInt();
            ResultSetHolder versionResultSetHolder = new ResultSetHolder();
            ResultSetHolder workspaceObjectResultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbTaskProxy.rtbGetTaskObjects(" + taskNumber + "," + isCheckedIn + ")");
            IWorkspaceObject[] workspaceObjects;
            synchronized (proxies())
            {
                taskProxy.rtbGetTaskObjects(new StringHolder(), 0, taskNumber, isCheckedIn, versionResultSetHolder,
                    workspaceObjectResultSetHolder);
                versions = getRepository().getArray(Version.class, versionResultSetHolder);
                workspaceObjects = getRepository().getArray(WorkspaceObject.class, workspaceObjectResultSetHolder);
            }
            putReference(IVersion.class, versions);
            // Link each workspace object with its matching version
            for (IWorkspaceObject workspaceObject : workspaceObjects)
            {
                // Compares each object's objVersionRowid with every version's RowIdent, so 50
                // objects and 50 versions make 2,500 comparisons; on a match both sides are linked
                // to each other.
                IProperty rowIdent = workspaceObject.getProperty("objVersionRowid");
                for (IVersion version : versions)
                {
                    if (version.getProperty("RowIdent").valueEquals(rowIdent))
                    {
                        workspaceObject.setVersion(version);
                        version.setWorkspaceObject(workspaceObject);
                    }
                }
            }
        }
        finally
        {
            taskProxy._release();
        }
        return versions;
    }

    public boolean isActive()
    {
        // Whether the task is active is decided by RTBUtils from this task and its task-num
        // property.
        return RTBUtils.isActive(this, getProperty("task-num"));
    }

    public boolean isCompleteEnabled() throws Exception
    {
        rtbTaskProxy taskProxy = proxies().createAO_rtbTaskProxy();
        try
        {
            int taskNumber = getProperty("task-num").toInt();
            ErrorHolder errorHolder = new ErrorHolder();
            LOGGER.fine("rtbTaskProxy.rtbCheckTaskObjectsShareStatus(" + taskNumber + ")");
            synchronized (proxies())
            {
                taskProxy.rtbCheckTaskObjectsShareStatus(taskNumber, errorHolder);
            }
            // The task counts as completable only when no error text comes back; null and empty
            // text both count as no error.
            return !errorHolder.isError();
        }
        finally
        {
            taskProxy._release();
        }
    }
}
