package com.evrono.scm.repository;

import com.evrono.scm.property.IProperty;
import com.evrono.scm.proxy.rtbAppObject;

import org.eclipse.core.runtime.IAdaptable;

/** A record read from the repository server. */
public interface IRepositoryObject extends IAdaptable
{
    /** @return the property, never null; an unknown name gives an empty property */
    public IProperty getProperty(String name);

    public IRepository getRepository();

    /** @return the server proxies of the repository's session; server calls lock on them */
    public rtbAppObject proxies();

    public void refresh() throws Exception;

    public void clearReferences();
}
