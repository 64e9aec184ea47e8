/*
 * Project nature identified by this class's fully qualified name. Eclipse supplies the project
 * through setProject, deconfiguring hands that stored project to ResourceManager, and isEnabled
 * tests any project for the nature.
 */
package com.evrono.scm;

import com.evrono.scm.resource.ResourceManager;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;
import org.eclipse.core.runtime.CoreException;

public class SCMNature implements IProjectNature
{
    public static final String ID = SCMNature.class.getName();
    private IProject project;

    public void configure() throws CoreException
    {
    }

    public void deconfigure() throws CoreException
    {
        ResourceManager.deconfigureProject(project);
    }

    /**
     * @see IProjectNature#setProject(IProject)
     */
    public void setProject(IProject project)
    {
        this.project = project;
    }

    /**
     * @see IProjectNature#getProject()
     */
    public IProject getProject()
    {
        return project;
    }

    /**
     * @param project the IProject to check
     * @return true if SCMNature is enabled
     * @throws CoreException
     */
    public static boolean isEnabled(IProject project) throws CoreException
    {
        // The checks short-circuit, so isNatureEnabled is only asked of a non-null, accessible
        // project; any failed check means disabled.
        if (project == null || !project.isAccessible() || !project.isNatureEnabled(SCMNature.ID))
        {
            return false;
        }
        return true;
    }
}
