// Stand-in for the 4GL IDE's project: its runtime and its propath.
package com.openedge.pdt.text;

import com.openedge.core.runtime.AVMClient;
import com.openedge.core.runtime.IAVMClient;
import com.openedge.pdt.text.project.ProjectPropath;

import org.eclipse.core.resources.IProject;

/**
 * Each project keeps one AVMClient runtime and builds its propath handler on first request.
 */
public class OEProject
{
    private final IProject project;
    private final AVMClient runtime = new AVMClient();
    private ProjectPropath propath;

    OEProject(IProject project)
    {
        this.project = project;
    }

    public IAVMClient getRuntime()
    {
        return runtime;
    }

    public synchronized ProjectPropath getPropathHandler() throws Exception
    {
        if (propath == null)
        {
            propath = new ProjectPropath(project);
        }
        return propath;
    }
}
