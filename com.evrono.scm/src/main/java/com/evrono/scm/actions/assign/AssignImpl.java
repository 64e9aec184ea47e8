/*
 * Assigns each given version into the workspace as a WorkspaceModifyOperation. It calls the remote
 * assign procedure through a per-version object proxy, then fetches and wraps the resulting
 * workspace object. Schema versions and versions a before-assign hook claims are skipped, and
 * declining the WIP confirmation skips the rest. Cached references on versions, workspace objects,
 * their groups and modules, and the task are cleared around each assignment. Every object assigned
 * before the loop ends, is cancelled or fails goes to BuildJob.build in the outer finally, and
 * isSuccessful becomes true only if the loop runs to its end.
 */
package com.evrono.scm.actions.assign;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.builder.BuildJob;
import com.evrono.scm.hook.Hook;
import com.evrono.scm.preference.Preference;
import com.evrono.scm.property.ui.PropertyDialog;
import com.evrono.scm.proxy.rtbObjectProxy;
import com.evrono.scm.repository.ErrorHolder;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.impl.WorkspaceObject;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.ProjectReference;
import com.evrono.scm.util.RTBUtils;
import com.evrono.scm.util.ui.UIUtils;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

class AssignImpl extends WorkspaceModifyOperation
{
    private static final Logger LOGGER = Logger.getLogger(AssignImpl.class.getName());
    private IWorkspace workspace;
    private ITask task;
    private IVersion[] versions;
    /**
     * Package-visible result flag. It stays false on cancel, on a reported assign error or on an
     * exception, because each of these leaves execute before it is set.
     */
    boolean isSuccessful;

    AssignImpl(IWorkspace workspace, ITask task, IVersion... versions)
    {
        this.workspace = workspace;
        this.task = task;
        this.versions = versions;
    }

    /**
     * @see org.eclipse.ui.actions.WorkspaceModifyOperation#execute(org.eclipse.core.runtime.IProgressMonitor)
     */
    public void execute(IProgressMonitor progressMonitor)
    {
        ArrayList<IWorkspaceObject> compileObjects = new ArrayList<IWorkspaceObject>();
        // One unit of work per version, counted as soon as the version is reached, whether it is
        // later skipped or not.
        progressMonitor.beginTask("Assigning", versions.length);
        try
        {
            for (IVersion version : versions)
            {
                if (progressMonitor.isCanceled())
                {
                    // Returning here leaves isSuccessful false, but the finally block still builds
                    // the objects assigned so far.
                    return;
                }
                progressMonitor.subTask(version.getProperty("object").toString());
                progressMonitor.worked(1);

                // Schema objects are never assigned: only an information dialog is shown, and the
                // loop moves on to the next version.
                if (version.getObjectType().isSchemaType())
                {
                    PropertyDialog
                            .openInformation("Roundtable - Assign", "Schema objects cannot be assigned.",
                                    Preference.ACTIONS_ASSIGN_SCHEMA_CHECK.getProperty(workspace));
                }
                else if (Hook.OBJECT_ASSIGN_BEFORE.fire(version))
                {
                    // Skip object
                }
                else
                {
                    // Non-null when the object already has an assigned version in this workspace;
                    // the user is then warned that its WIP changes will be lost.
                    IWorkspaceObject workspaceObject = version.getWorkspaceObject();

                    // Confirm
                    if (workspaceObject != null
                            && !PropertyDialog
                                    .openWarningConfirmation(
                                            "Roundtable - Assign",
                                            new StringBuilder()
                                                    .append("The current assigned version of '")
                                                    .append(workspaceObject.getProperty("object").toString())
                                                    .append("' (")
                                                    .append(RTBUtils.getVersionText(workspaceObject.getProperty(
                                                            "version").toString()))
                                                    .append(") is WIP. ")
                                                    .append("If you assign version ")
                                                    .append(RTBUtils.getVersionText(version.getProperty(
                                                            "version").toString()))
                                                    .append(" you will lose any modifications to the WIP version.\n\n")
                                                    .append("Continue?").toString(), Preference.ACTIONS_ASSIGN_WIP_CHECK
                                            .getProperty(workspace)))
                    {
                        // Declining skips only this version. The proxy has not been created yet,
                        // so there is nothing to release.
                        continue;
                    }

                    // Created for each version and released in the inner finally, whether the
                    // assignment succeeds, returns or throws.
                    rtbObjectProxy rtbObjectProxy = version.proxies().createAO_rtbObjectProxy();

                    try
                    {
                        // References are cleared from the old object's module down to the object
                        // itself before the remote call.
                        version.clearReferences();
                        if (workspaceObject != null)
                        {
                            workspaceObject.getWorkspaceGroup().getWorkspaceModule().clearReferences();
                            workspaceObject.getWorkspaceGroup().clearReferences();
                            workspaceObject.clearReferences();
                        }

                        String workspaceID = workspace.getProperty("wspace-id").toString();
                        String objectType = version.getObjectType().getText();
                        String object = version.getProperty("object").toString();
                        String pmod = version.getProperty("pmod").toString();
                        int versionNumber = version.getProperty("version").toInt();
                        String group = version.getProperty("obj-group").toString();
                        ErrorHolder errorHolder = new ErrorHolder();

                        LOGGER.fine(new StringBuilder().append("rtbObjectProxy.rtbAssignObject(").append(workspaceID)
                                .append(",").append(objectType).append(",").append(object).append(",").append(pmod)
                                .append(",").append(versionNumber).append(",").append(group).append(")").toString());

                        // Holding the lock of the object returned by version.proxies() keeps this
                        // call from overlapping other code that synchronizes on that same object.
                        synchronized (version.proxies())
                        {
                            rtbObjectProxy.rtbAssignObject(workspaceID, objectType, object, pmod, versionNumber, group,
                                    0, errorHolder);
                        }

                        // When displayError returns true, the whole run ends, not just this
                        // version. Remaining versions are not assigned, and isSuccessful stays
                        // false.
                        if (errorHolder.displayError("Roundtable - Assign"))
                        {
                            return;
                        }

                        // Local files are deleted only after the error check passes, and only for
                        // the previously assigned object.
                        if (workspaceObject != null)
                        {
                            // Delete all local project files associated with the object
                            ResourceManager.deleteFiles(workspaceObject);
                        }

                        // Retrieve the newly assigned workspace object
                        ResultSetHolder rsh = new ResultSetHolder();

                        LOGGER.fine(new StringBuilder().append("rtbObjectProxy.rtbGetObject(").append(workspaceID)
                                .append(",").append(objectType).append(",").append(object).append(")").toString());

                        synchronized (version.proxies())
                        {
                            rtbObjectProxy.rtbGetObject(workspaceID, objectType, object, rsh);
                            // The fetch and the conversion of its result set into a
                            // WorkspaceObject happen under the same lock as the assign.
                            workspaceObject = workspace.getRepository().get(WorkspaceObject.class, rsh);
                        }

                        workspaceObject = ProjectReference.wrap(workspaceObject, workspace, IWorkspaceObject.class);

                        Hook.OBJECT_ASSIGN.fire(workspaceObject);

                        // The new object's references are cleared after the hook fires, from
                        // module down to object, before it is queued for building.
                        workspaceObject.getWorkspaceGroup().getWorkspaceModule().clearReferences();
                        workspaceObject.getWorkspaceGroup().clearReferences();
                        workspaceObject.clearReferences();
                        compileObjects.add(workspaceObject);

                        if (task != null)
                        {
                            task.clearReferences();
                        }
                    }
                    finally
                    {
                        rtbObjectProxy._release();
                    }
                }
            }
            isSuccessful = true;
        }
        catch (Exception e)
        {
            // Any exception stops the loop, is logged as severe and is shown to the user; objects
            // already assigned are still built.
            LOGGER.log(Level.SEVERE, e.toString(), e);
            UIUtils.display(e);
        }
        finally
        {
            progressMonitor.done();
            // Runs on every exit path, including cancel and error returns, so only objects
            // assigned so far are built, and the list may be empty.
            BuildJob.build(compileObjects, false);
        }
    }
}
