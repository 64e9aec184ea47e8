/*
 * A singleton registry that reads each project's SCM settings (host, port, service, workspace,
 * user) from its project-scope preferences and hands out one Configuration per project.
 * getConfiguration reuses the stored configuration while the joined settings key is unchanged and
 * builds a new repository and configuration when it differs. getConfigurations scans every
 * workspace project and keeps those bound to a given repository session and workspace id.
 */
package com.evrono.scm.views.configurations;

import com.evrono.scm.SCMNature;
import com.evrono.scm.SCMPlugin;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.xml.XMLRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;

/** The projects with the SCM nature whose settings name repository, workspace and user. */
public class ConfigurationsList
{
    public static final ConfigurationsList INSTANCE = new ConfigurationsList();
    /**
     * The indexes below rely on this order: 0 host, 1 port, 2 service, 3 workspace id, 4 user.
     */
    private static final String[] KEYS = { "host", "port", "service", "workspace", "user" };
    // One configuration per configured project while its settings stay the same.
    private final Map<IProject, Configuration> configurations = new HashMap<IProject, Configuration>();

    private ConfigurationsList()
    {
    }

    public synchronized Configuration getConfiguration(IProject project) throws CoreException
    {
        // Dropped while the project is not configured, so configuring it again counts as a first use.
        Configuration configuration = configurations.remove(project);
        if (!SCMNature.isEnabled(project))
        {
            return null;
        }
        IEclipsePreferences node = new ProjectScope(project).getNode(SCMPlugin.ID);
        String[] values = new String[KEYS.length];
        for (int i = 0; i < KEYS.length; ++i)
        {
            // Any empty or unset value means the project isn't configured, and it then has no
            // stored configuration either, since it was removed above.
            values[i] = node.get(KEYS[i], "");
            if (values[i].length() == 0)
            {
                return null;
            }
        }
        // Values h, 1, s, w, u give the key "h|1|s|w|u"; changing any one of them, such as the
        // user, yields a new key and so a new Configuration with an empty workspace cache.
        String key = String.join("|", values);
        if (configuration == null || !configuration.key.equals(key))
        {
            XMLRepository repository = new XMLRepository();
            repository.setHostName(values[0]);
            // A port that isn't a decimal int throws NumberFormatException here, and the project's
            // stored configuration stays removed.
            repository.setPortNumber(Integer.parseInt(values[1]));
            repository.setServiceName(values[2]);
            configuration = new Configuration(key, project, repository, values[3], values[4]);
        }
        // Putting back the reused or new configuration restores the entry removed at the start.
        configurations.put(project, configuration);
        return configuration;
    }

    /** @return the configurations of the workspace's repository session and workspace id */
    public IConfiguration[] getConfigurations(IWorkspace workspace) throws CoreException
    {
        List<IConfiguration> list = new ArrayList<IConfiguration>();
        // Each project goes through getConfiguration, so this scan may also drop or rebuild stored
        // configurations.
        for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects())
        {
            Configuration configuration = getConfiguration(project);
            // Sessions are compared by identity, so a match needs Session.getSession to have
            // returned the same object for both repositories.
            if (configuration != null && configuration.getSession() == workspace.getRepository().getSession()
                && configuration.getWorkspaceId().equals(workspace.getProperty("wspace-id").toString()))
            {
                list.add(configuration);
            }
        }
        return list.toArray(new IConfiguration[list.size()]);
    }
}
