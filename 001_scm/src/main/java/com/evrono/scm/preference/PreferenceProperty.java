package com.evrono.scm.preference;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.property.IProperty;

/** A property kept in the plug-in preference store under its key. */
class PreferenceProperty implements IProperty
{
    private final String key;

    PreferenceProperty(String key)
    {
        this.key = key;
    }

    @Override
    public String toString()
    {
        return SCMPlugin.getPrefStore().getString(key);
    }

    public int toInt()
    {
        return isEmptyString() ? 0 : Integer.parseInt(toString().trim());
    }

    public boolean toBoolean()
    {
        String value = toString();
        return value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true") || value.equals("1");
    }

    public void set(String value)
    {
        SCMPlugin.getPrefStore().setValue(key, value);
    }

    public boolean isEmptyString()
    {
        return toString().length() == 0;
    }

    public boolean valueEquals(IProperty property)
    {
        return property != null && toString().equals(property.toString());
    }
}
