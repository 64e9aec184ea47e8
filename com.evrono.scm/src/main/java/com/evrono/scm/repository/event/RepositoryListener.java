/*
 * Receives the change events sent by RepositoryEventProvider.fireChange.
 */
package com.evrono.scm.repository.event;

import java.util.EventListener;
import java.util.EventObject;

public interface RepositoryListener extends EventListener
{
    public void repositoryChanged(EventObject event);
}
