// Stand-in for the 4GL IDE's database connection profiles and their assignment to projects.
package com.openedge.pdt.text.connection;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;

/**
 * Keeps profiles by name in insertion order and a copied profile array per project; adding
 * replaces same-named profiles, and an unassigned project gets an empty array.
 */
public class DatabaseConnectionManager
{
    private final Map<String, DatabaseConnectionProfile> profiles = new LinkedHashMap<String, DatabaseConnectionProfile>();
    private final Map<IProject, DatabaseConnectionProfile[]> assigned = new HashMap<IProject, DatabaseConnectionProfile[]>();

    /** Replaces the profile of the same name; an unknown name throws. */
    public synchronized void editDatabaseConnectionProfile(DatabaseConnectionProfile profile)
    {
        if (!profiles.containsKey(profile.getName()))
        {
            throw new IllegalArgumentException("Unknown connection profile " + profile.getName());
        }
        profiles.put(profile.getName(), profile);
    }

    public synchronized void addDatabaseConnectionProfile(DatabaseConnectionProfile[] profiles)
    {
        for (DatabaseConnectionProfile profile : profiles)
        {
            this.profiles.put(profile.getName(), profile);
        }
    }

    public synchronized void assignDatabaseConnectionProfile(DatabaseConnectionProfile[] profiles, IProject project)
    {
        assigned.put(project, profiles.clone());
    }

    public synchronized DatabaseConnectionProfile[] getAssignedProfiles(IProject project)
    {
        return assigned.getOrDefault(project, new DatabaseConnectionProfile[0]);
    }
}
