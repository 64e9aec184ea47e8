/*
 * Keeps a static list of repository listeners and, on fireChange, calls each one on the calling
 * thread with an event whose source is the given object.
 */
package com.evrono.scm.repository.event;

import java.util.EventObject;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the listeners, such as open views, that repository data changed. */
public class RepositoryEventProvider
{
    /**
     * Copy-on-write lets listeners join or leave, even inside repositoryChanged, while fireChange
     * iterates a snapshot.
     */
    private static final CopyOnWriteArrayList<RepositoryListener> LISTENERS = new CopyOnWriteArrayList<RepositoryListener>();

    private RepositoryEventProvider()
    {
    }

    public static void addListener(RepositoryListener listener)
    {
        // A listener added twice is kept once.
        LISTENERS.addIfAbsent(listener);
    }

    public static void removeListener(RepositoryListener listener)
    {
        LISTENERS.remove(listener);
    }

    public static void fireChange(Object source)
    {
        EventObject event = new EventObject(source);
        for (RepositoryListener listener : LISTENERS)
        {
            listener.repositoryChanged(event);
        }
    }
}
