package com.evrono.scm.property;

/** A named value of a record or setting; equal when the values are. */
public interface IProperty
{
    public String toString();

    public int toInt();

    /** "yes", "true" and "1" are true, ignoring case; anything else is false. */
    public boolean toBoolean();

    public void set(String value);

    public boolean isEmptyString();

    public boolean valueEquals(IProperty property);
}
