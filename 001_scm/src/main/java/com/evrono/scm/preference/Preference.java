package com.evrono.scm.preference;

import com.evrono.scm.property.IProperty;

/** The remembered answers of the dialogs that can be told not to ask again. */
public enum Preference
{
    ACTIONS_ASSIGN_SCHEMA_CHECK, ACTIONS_ASSIGN_WIP_CHECK, ACTIONS_CHECK_OUT_INTEGRITY_CHECK, ACTIONS_LOGOUT_EDITOR_CHECK;

    /** @return the remembered answer, empty while the dialog should ask */
    public IProperty getProperty(Object context)
    {
        return new PreferenceProperty(name());
    }
}
