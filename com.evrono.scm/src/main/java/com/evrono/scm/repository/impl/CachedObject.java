/*
 * Base record for repository objects: holds one server row as column-name-to-text pairs plus a
 * per-class cache of related records. Repository.create builds subclasses with their no-argument
 * constructor and then calls initialize. Subclasses refresh by replacing the row through setData
 * and store looked-up records with putReference. Properties read the live row, and equality
 * compares class, repository and row.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.property.IProperty;
import com.evrono.scm.property.Property;
import com.evrono.scm.proxy.rtbAppObject;
import com.evrono.scm.repository.IRepository;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.util.ProjectReference;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.ui.IActionFilter;

/** One result-set row with a cache of related records (references). */
public abstract class CachedObject extends PlatformObject implements IRepositoryObject, IActionFilter
{
    /**
     * LinkedHashMap keeps the server's column order, which getMetaData returns.
     */
    private final Map<String, String> data = new LinkedHashMap<String, String>();
    /**
     * Single references are keyed by the requested class and arrays by its array class, so both
     * kinds of the same type can coexist.
     */
    private final Map<Class<?>, Object> references = new HashMap<Class<?>, Object>();
    private IRepository repository;

    /**
     * Package-private; it must run before the record is used, otherwise getRepository and proxies
     * have no repository.
     */
    void initialize(IRepository repository, Map<String, String> data)
    {
        this.repository = repository;
        setData(data);
    }

    public IProperty getProperty(String name)
    {
        return new Property(data, name);
    }

    protected String getString(String name)
    {
        return getProperty(name).toString();
    }

    /**
     * Joins the named values with commas, e.g. names obj-type and object with values P and a.p
     * give "P,a.p".
     */
    protected String getText(String... names)
    {
        StringBuilder text = new StringBuilder();
        for (String name : names)
        {
            text.append(text.length() == 0 ? "" : ",").append(getString(name));
        }
        return text.toString();
    }

    public IRepository getRepository()
    {
        return repository;
    }

    public rtbAppObject proxies()
    {
        return getRepository().getSession().proxies();
    }

    protected String[] getMetaData()
    {
        return data.keySet().toArray(new String[data.size()]);
    }

    /** Replaces the row; properties handed out before see the new values. */
    protected void setData(Map<String, String> data)
    {
        // The map is cleared and refilled in place instead of being replaced, which lets earlier
        // Property objects see the new values; a null row leaves the record empty.
        this.data.clear();
        if (data != null)
        {
            this.data.putAll(data);
        }
    }

    /** Reloads the row from the server; records without a server call of their own keep it. */
    public void refreshData() throws Exception
    {
    }

    public void refresh() throws Exception
    {
        refreshData();
    }

    /** Saves the record; records that cannot be saved do nothing. */
    public void update() throws Exception
    {
    }

    public <T> T getReference(Class<T> type)
    {
        return type.cast(references.get(type));
    }

    @SuppressWarnings("unchecked")
    public <T> T[] getArrayReference(Class<T> type)
    {
        // Gives null when no array of that type was stored.
        return (T[]) references.get(type.arrayType());
    }

    public <T> void putReference(Class<T> type, T reference)
    {
        references.put(type, reference);
    }

    public <T> void putReference(Class<T> type, T[] references)
    {
        this.references.put(type.arrayType(), references);
    }

    public void clearReferences()
    {
        references.clear();
    }

    public boolean testAttribute(Object target, String name, String value)
    {
        // Compares the named column's text exactly; the target argument is not used.
        return getString(name).equals(value);
    }

    @Override
    public boolean equals(Object object)
    {
        // Unwrapping lets a ProjectReference wrapper compare equal to the record it wraps; the
        // classes must match exactly and the repository must be the same instance.
        object = ProjectReference.unwrap(object);
        return object != null && object.getClass() == getClass()
                && ((CachedObject) object).repository == repository && ((CachedObject) object).data.equals(data);
    }

    @Override
    public int hashCode()
    {
        // Hashes by class only, so the hash stays the same when setData replaces the row and still
        // agrees with equals, which requires the same class.
        return getClass().hashCode();
    }
}
