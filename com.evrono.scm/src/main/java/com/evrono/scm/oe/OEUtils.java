/*
 * Static helpers that carry repository workspace data into an OpenEdge project. They build and
 * assign database connection profiles, rewrite the project PROPATH from the workspace, run
 * Progress commands synchronously, and restart the runtime. Every method that touches the runtime
 * goes through getOEProject. That method requires an OpenEdge project with a runtime, waits up to
 * about ten seconds for it, and may offer a restart through a dialog before it fails. PROPATH
 * entries this class creates are recognised by a name prefix, so each update replaces them and
 * keeps the project's other entries after them.
 */
package com.evrono.scm.oe;

import com.openedge.core.runtime.IAVMClient;
import com.openedge.core.runtime.ProgressCommand;
import com.openedge.pdt.text.OEPlugin;
import com.openedge.pdt.text.OEProject;
import com.openedge.pdt.text.connection.DatabaseConnectionManager;
import com.openedge.pdt.text.connection.DatabaseConnectionProfile;
import com.openedge.pdt.text.project.ProjectPropath;
import com.openedge.pdt.text.project.PropathBuildEntry;
import com.openedge.pdt.text.project.PropathEntry;
import com.openedge.pdt.text.project.PropathEnvironmentEntry;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.IDatabaseConnection;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.resource.ResourceManager;
import com.evrono.scm.util.ProjectReference;
import com.evrono.scm.util.SafeList;
import com.evrono.scm.views.configurations.ConfigurationsList;

import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.NullProgressMonitor;

public class OEUtils
{
    /**
     * Name prefix that marks PROPATH entries owned by this class. updatePropath drops existing
     * entries whose name starts with it and builds them again.
     */
    private static final String RTB_PRO_PATH_NAME = "Roundtable";
    private static final Logger LOGGER = Logger.getLogger(OEUtils.class.getName());

    private OEUtils()
    {
    }

    /**
     * getOEProject runs first, so an unavailable runtime can lead to the restart dialog or an
     * exception before this explicit restart happens.
     */
    public static void restartPVM(IProject project)
        throws Exception
    {
        getOEProject(project).getRuntime().restart(new NullProgressMonitor());
    }

    /**
     * Builds one profile per workspace connection by copying its properties with toString. It then
     * edits or adds each profile in the OpenEdge connection manager and assigns all of them to the
     * project. Failures while building the profiles propagate to the caller, but failures in the
     * manager stage are only logged.
     */
    public static void updateDatabaseConnections(IProject project, IWorkspace workspace)
        throws Exception
    {
        IDatabaseConnection[] databaseConnections = workspace.getDatabaseConnections();
        DatabaseConnectionProfile[] databaseConnectionProfiles = new DatabaseConnectionProfile[databaseConnections.length];
        for (int i = 0; i < databaseConnections.length; ++i) {
            IDatabaseConnection databaseConnection = databaseConnections[i];
            // The profile name adds the project name, so connection object "sports" in project
            // "app" becomes "sports (app)". The same connection used in two projects therefore
            // gives two separate profiles.
            DatabaseConnectionProfile databaseConnectionProfile = new DatabaseConnectionProfile(databaseConnection
                .getProperty("object").toString()
                + " ("
                + project
                    .getName()
                + ")");
            databaseConnectionProfile.setAliases(databaseConnection.getAliases());
            databaseConnectionProfile.setDescription(databaseConnection.getProperty("description").toString());
            databaseConnectionProfile.setHost(databaseConnection.getProperty("host").toString());
            databaseConnectionProfile.setLogicalName(databaseConnection.getProperty("ldbname").toString());
            databaseConnectionProfile.setParameters(databaseConnection.getProperty("other-params").toString());
            databaseConnectionProfile.setPassword(databaseConnection.getProperty("password").toString());
            databaseConnectionProfile.setPhysicalName(databaseConnection.getProperty("physical-name").toString());
            databaseConnectionProfile.setService(databaseConnection.getProperty("service").toString());
            databaseConnectionProfile.setUser(databaseConnection.getProperty("user").toString());
            databaseConnectionProfiles[i] = databaseConnectionProfile;
        }
        try {
            DatabaseConnectionManager databaseConnectionManager = OEPlugin.getDefault().getDatabaseConnectionManager();
            for (DatabaseConnectionProfile databaseConnectionProfile : databaseConnectionProfiles) {
                // Any exception from the edit is taken to mean the profile is not known yet, so
                // the profile is added instead.
                try {
                    databaseConnectionManager.editDatabaseConnectionProfile(databaseConnectionProfile);
                } catch (Exception e) {
                    databaseConnectionManager.addDatabaseConnectionProfile(new DatabaseConnectionProfile[]
                    {
                        databaseConnectionProfile
                    });
                }
            }
            // Assignment happens only after the loop, once every profile has been edited or added.
            databaseConnectionManager.assignDatabaseConnectionProfile(databaseConnectionProfiles, project);
        } catch (Exception e) {
            // The error is logged and not rethrown, so the caller returns normally even if the
            // manager rejected the profiles.
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
    }

    /**
     * Applies updatePropath with the same task to the project of each configuration in the
     * workspace. The first exception stops the loop and leaves the remaining projects unchanged.
     */
    public static void updatePropaths(IWorkspace workspace, ITask task)
        throws Exception
    {
        for (IConfiguration configuration : ConfigurationsList.INSTANCE.getConfigurations(workspace)) {
            updatePropath(configuration.getProject(), workspace, task);
        }
    }

    /**
     * Rebuilds the project's PROPATH. Entries from the workspace PROPATH come first, with task
     * paths remapped into the project, and the project's own non-prefixed entries follow. The
     * result is then written to the PROPATH file.
     */
    public static void updatePropath(IProject project, IWorkspace workspace, ITask task)
        throws Exception
    {
        // A task that belongs to a different workspace is ignored, so the workspace PROPATH is
        // requested with task number 0.
        if (task != null && !ProjectReference.isEqual(task.getWorkspace(), workspace)) {
            task = null;
        }
        // The workspace returns a comma-separated list. For example, "src,lib" yields two "dir"
        // entries named "Roundtable src" and "Roundtable lib".
        String rtbProPath = workspace.getProPath(task == null ? 0 : task.getProperty("task-num").toInt());
        StringTokenizer st = new StringTokenizer(rtbProPath, ",");
        List<PropathEntry> propathEntries = new SafeList<PropathEntry>();
        while (st.hasMoreTokens()) {
            PropathEntry propathEntry = new PropathEntry("dir");
            propathEntry.setEnvironment(new PropathEnvironmentEntry("all"));
            propathEntry.setPath(st.nextToken());
            propathEntry.setName(RTB_PRO_PATH_NAME + " " + propathEntry.getPath());
            propathEntries.add(propathEntry);
        }
        // If a task was provided, then map the task folder to wherever the task
        // is located
        if (task != null) {
            // The task is bound to the target project so that its folder is resolved inside that
            // project, and the folder's local filesystem location becomes the replacement path.
            task = ProjectReference.create(task, project, ITask.class);
            IFolder taskFolder = ResourceManager.getFolder(task, true);
            String taskFolderDirectory = taskFolder.getLocation().toOSString();
            PropathEntry taskEntry = new PropathEntry("dir");
            taskEntry.setEnvironment(new PropathEnvironmentEntry("all"));
            taskEntry.setPath(task.getProperty("task-directory").toString());
            String taskDirectory = taskEntry.getPath();
            // If the task doesn't exist yet, then do nothing
            if (taskDirectory.length() != 0) {
                for (PropathEntry propathEntry : propathEntries) {
                    // String.replace swaps every occurrence. With task-directory "/rtb/t12" and an
                    // entry "/rtb/t12/src", the entry becomes "<folder location>/src", and its
                    // name is rebuilt to match.
                    propathEntry.setPath(propathEntry.getPath().replace(taskDirectory, taskFolderDirectory));
                    propathEntry.setName(RTB_PRO_PATH_NAME + " " + propathEntry.getPath());
                    // Each visited entry is taken out of the list and its rewritten form is
                    // appended.
                    propathEntries.remove(propathEntry);
                    // An entry that equals the task folder exactly becomes a "src" entry instead.
                    // Its path is relative to the project root, and it has a build entry on that
                    // same path. All other entries stay "dir" entries.
                    if (propathEntry.getPath().equals(taskFolderDirectory)) {
                        propathEntry = new PropathEntry("src");
                        propathEntry.setEnvironment(new PropathEnvironmentEntry("all"));
                        propathEntry.setPath("@{ROOT}/" + taskFolder.getProjectRelativePath().toOSString());
                        propathEntry.setBuild(new PropathBuildEntry(propathEntry.getPath()));
                        propathEntry.setName(RTB_PRO_PATH_NAME + " " + propathEntry.getPath());
                    }
                    propathEntries.add(propathEntry);
                }
            }
        }
        ProjectPropath projectPropath = getOEProject(project).getPropathHandler();
        // Project entries without the prefix are appended after the rebuilt ones. Old prefixed
        // entries are dropped here, so repeated updates do not pile up.
        for (PropathEntry propathEntry : projectPropath.getPropathEntries()) {
            if (!propathEntry.getName().startsWith(RTB_PRO_PATH_NAME)) {
                propathEntries.add(propathEntry);
            }
        }
        // The entries must be set before savePropathFile, because the save writes whatever the
        // handler currently holds.
        projectPropath.setPropathEntries(propathEntries.toArray(new PropathEntry[propathEntries.size()]));
        projectPropath.savePropathFile();
    }

    /**
     * Runs a Progress command synchronously and blocks until it finishes. A completion status of 1
     * counts as success: the result string is wrapped in an OEResult together with isErrorText,
     * and the elapsed milliseconds are logged at FINER. Any other status throws a
     * RuntimeException.
     */
    public static OEResult execute(IProject project, String name, String parameters, boolean isErrorText)
        throws Exception
    {
        long time = System.currentTimeMillis();
        LOGGER.fine(name + "," + parameters);
        ProgressCommand cmd = new ProgressCommand(ProgressCommand.SYNC_COMMAND, name, parameters);
        getOEProject(project).getRuntime().runProgressCommand(cmd);
        cmd.waitforResult();
        if (cmd.getCompletionStatus() == 1) {
            String result = cmd.getResult();
            LOGGER.finer(name + "," + parameters + " (" + (System.currentTimeMillis() - time) + ") = " + result);
            return new OEResult(result, isErrorText);
        } else {
            LOGGER.severe(name + "," + parameters + " failed to execute");
            throw new RuntimeException(name + "," + parameters + " failed to execute");
        }
    }

    /**
     * Resolves the project's OpenEdge model and checks that its runtime exists. If the runtime is
     * not available, it waits for it. If it is still unavailable, it restarts and waits again, but
     * only when the restart dialog returns 0. It throws when no usable runtime remains.
     */
    private static OEProject getOEProject(IProject project)
        throws Exception
    {
        OEProject oeProject = (OEProject) OEPlugin.getDefault().getOpenEdgeModel().getOpenEdgeProject(project);
        if (oeProject == null) {
            throw new NullPointerException("Project is not configured for Progress development.");
        }
        IAVMClient runtime = oeProject.getRuntime();
        if (runtime == null) {
            throw new RuntimeException("The Progress Runtime is not available.");
        }
        if (!runtime.isAvailable()) {
            waitForPVM(runtime);
        }
        if (!runtime.isAvailable() && OERestartCheckDialog.open(project) == 0) {
            runtime.restart(new NullProgressMonitor());
            waitForPVM(runtime);
        }
        if (!runtime.isAvailable()) {
            throw new Exception(
                "The Progress Runtime is not available. The current operation cannot be performed.");
        }
        return oeProject;
    }

    /**
     * Polls once per second. The post-decrement lets seconds take the values 10 down to 1 in the
     * loop, so there are at most ten sleeps. The loop returns as soon as the runtime reports it is
     * available.
     */
    private static void waitForPVM(final IAVMClient runtime)
        throws Exception
    {
        int seconds = 10;
        while (!runtime.isAvailable() && seconds-- != 0)
            Thread.sleep(1000);
    }
}
