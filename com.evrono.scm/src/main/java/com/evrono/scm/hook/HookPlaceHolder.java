/*
 * Package-private holder whose string form is exactly the text it was constructed with.
 */
package com.evrono.scm.hook;

class HookPlaceHolder
{
    private String text;
    
    HookPlaceHolder(String text)
    {
        this.text = text;
    }
    
    @Override
    public String toString()
    {
        return text;
    }
}
