/*
 * Carries the repository object and text handed to hook listeners, along with a cancel flag that
 * listeners can raise and none can clear.
 */
package com.evrono.scm.hook;

import com.evrono.scm.repository.IRepositoryObject;

import java.util.EventObject;

public class HookEvent extends EventObject
{
    private static final long serialVersionUID = 8356591830844716937L;
    private IRepositoryObject repositoryObject;
    private String text;
    private boolean canceled;
    
    public HookEvent(Object source, IRepositoryObject repositoryObject, String text)
    {
        super(source);
        this.repositoryObject = repositoryObject;
        this.text = text;
    }
    
    public IRepositoryObject getRepositoryObject()
    {
        return repositoryObject;
    }
    
    public String getText()
    {
        return text;
    }
    
    public void setCanceled(boolean canceled)
    {
        // The OR-assignment makes cancellation sticky: once any caller passes true, later calls
        // with false leave the flag set.
        this.canceled |= canceled;
    }
    
    public boolean isCanceled()
    {
        return canceled;
    }
}
