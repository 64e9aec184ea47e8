// Stand-in for the Open4GL client runtime's StringHolder: a character output parameter.
package com.galletro.open4gl;

public class StringHolder
{
    private String value;

    public StringHolder()
    {
    }

    public StringHolder(String value)
    {
        this.value = value;
    }

    public String getStringValue()
    {
        return value;
    }

    public void setStringValue(String value)
    {
        this.value = value;
    }
}
