package com.evrono.scm.preference;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.property.Property;

/** A property kept in the plug-in preference store under its key. */
class PreferenceProperty extends Property
{
    private final String key;

    PreferenceProperty(String key)
    {
        super(null, key);
        this.key = key;
    }

    @Override
    public String toString()
    {
        return SCMPlugin.getPrefStore().getString(key);
    }

    @Override
    public void set(String value)
    {
        SCMPlugin.getPrefStore().setValue(key, value);
    }
}
