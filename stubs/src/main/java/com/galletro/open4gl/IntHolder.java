// Stand-in for the Open4GL client runtime's IntHolder: an integer output parameter.
package com.galletro.open4gl;

public class IntHolder
{
    private int value;

    public int getIntValue()
    {
        return value;
    }

    public void setIntValue(int value)
    {
        this.value = value;
    }
}
