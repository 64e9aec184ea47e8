// Stand-in for the 4GL IDE's model of its projects: one OEProject per Eclipse project.
package com.openedge.pdt.text;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;

public class OpenEdgeModel
{
    private final Map<IProject, OEProject> projects = new HashMap<IProject, OEProject>();

    public synchronized OEProject getOpenEdgeProject(IProject project)
    {
        return projects.computeIfAbsent(project, OEProject::new);
    }
}
