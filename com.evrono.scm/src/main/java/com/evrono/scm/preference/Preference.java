package com.evrono.scm.preference;

import com.evrono.scm.property.IProperty;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;

import org.eclipse.core.resources.IProject;

/** The remembered answers of the dialogs that can be told not to ask again. */
public enum Preference
{
    ACTIONS_ASSIGN_SCHEMA_CHECK, ACTIONS_ASSIGN_WIP_CHECK, ACTIONS_CHECK_OUT_INTEGRITY_CHECK, ACTIONS_LOGOUT_EDITOR_CHECK;

    /**
     * @param context a workspace or one of its objects (the answer holds for that workspace in its repository),
     *            or a project
     * @return the remembered answer, empty while the dialog should ask
     */
    public IProperty getProperty(Object context)
    {
        String key = name();
        if (context instanceof IWorkspace || context instanceof IWorkspaceObject)
        {
            IRepositoryObject object = (IRepositoryObject) context;
            // A '/' in a key would read back as a preference node.
            key += ("." + object.getRepository() + "." + object.getProperty("wspace-id")).replace('/', '.');
        }
        else if (context instanceof IProject)
        {
            key += "." + ((IProject) context).getName();
        }
        return new PreferenceProperty(key);
    }
}
