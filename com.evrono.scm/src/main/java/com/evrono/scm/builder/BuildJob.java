/*
 * Collects the distinct projects behind the given workspace objects, taking only those that are
 * IProjectReference. It then schedules one background workspace job that handles each project in
 * first-seen order. For each project the job optionally refreshes it from the file system and then
 * runs an incremental build. The job holds the workspace build rule, so it does not run alongside
 * other jobs holding that rule.
 */
package com.evrono.scm.builder;

import com.evrono.scm.repository.IProjectReference;
import com.evrono.scm.repository.IWorkspaceObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/** Builds the projects that workspace objects are seen through. */
public class BuildJob extends WorkspaceJob
{
    private Set<IProject> projects;
    private boolean refresh;

    private BuildJob(Set<IProject> projects, boolean refresh)
    {
        super("Building");
        this.projects = projects;
        this.refresh = refresh;
        setRule(ResourcesPlugin.getWorkspace().getRuleFactory().buildRule());
    }

    /** Schedules an incremental build of the objects' projects, refreshing them first when asked. */
    public static void build(List<IWorkspaceObject> workspaceObjects, boolean refresh)
    {
        // The LinkedHashSet drops duplicates while keeping order, so three objects in one project
        // give one build of it.
        Set<IProject> projects = new LinkedHashSet<IProject>();
        for (IWorkspaceObject workspaceObject : workspaceObjects)
        {
            if (workspaceObject instanceof IProjectReference)
            {
                projects.add(((IProjectReference) workspaceObject).getProject());
            }
        }
        // No job is scheduled when none of the objects has a project.
        if (!projects.isEmpty())
        {
            new BuildJob(projects, refresh).schedule();
        }
    }

    @Override
    public IStatus runInWorkspace(IProgressMonitor monitor) throws CoreException
    {
        for (IProject project : projects)
        {
            if (refresh)
            {
                // Refreshing before the build lets the builder see files changed outside the
                // workspace API.
                project.refreshLocal(IResource.DEPTH_INFINITE, monitor);
            }
            project.build(IncrementalProjectBuilder.INCREMENTAL_BUILD, monitor);
        }
        return Status.OK_STATUS;
    }
}
