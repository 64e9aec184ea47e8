/*
 * Wraps one entry of a string map as a typed value. Every read goes through toString, which turns
 * a missing entry into an empty string, and the conversions and comparisons build on that. set
 * writes straight into the shared map, so any Property over the same map and name sees the change.
 */
package com.evrono.scm.property;

import java.util.Map;

/** A named value of a record's row; setting it changes the row. */
public class Property implements IProperty
{
    private final Map<String, String> data;
    private final String name;

    public Property(Map<String, String> data, String name)
    {
        this.data = data;
        this.name = name;
    }

    @Override
    public String toString()
    {
        String value = data.get(name);
        // A missing key and an empty value both read as the empty string.
        return value == null ? "" : value;
    }

    public int toInt()
    {
        try
        {
            // " 42 " gives 42, while an empty value or "abc" gives 0.
            return Integer.parseInt(toString().trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    public boolean toBoolean()
    {
        String value = toString();
        return value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true") || value.equals("1");
    }

    public void set(String value)
    {
        data.put(name, value);
    }

    public boolean isEmptyString()
    {
        return toString().length() == 0;
    }

    public boolean valueEquals(IProperty property)
    {
        return property != null && toString().equals(property.toString());
    }

    @Override
    public boolean equals(Object object)
    {
        // Equality is by text, so a Property equals any IProperty with the same value. hashCode
        // uses the same text, so hash-based collections agree with equals, but the hash changes
        // when the value is set.
        return object instanceof IProperty && valueEquals((IProperty) object);
    }

    @Override
    public int hashCode()
    {
        return toString().hashCode();
    }
}
