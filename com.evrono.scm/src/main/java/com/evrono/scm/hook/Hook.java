/*
 * Lets other plug-ins react to repository events. Firing a hook creates one shared event and walks
 * the contributions to the hooks extension point in the order the registry returns them. Each
 * contribution whose hook attribute equals the constant's name has its class instantiated and
 * called with the event. The return value reports whether any listener cancelled the event.
 */
package com.evrono.scm.hook;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.repository.IRepositoryObject;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/** Hooks fired to the HookListeners of extension point com.evrono.scm.hooks. */
public enum Hook
{
    OBJECT_ASSIGN_BEFORE, OBJECT_ASSIGN;

    private static final Logger LOGGER = Logger.getLogger(Hook.class.getName());

    /** @return true when a listener cancelled; a failing listener is logged */
    public boolean fire(IRepositoryObject repositoryObject)
    {
        HookEvent event = new HookEvent(this, repositoryObject, name());
        // createExecutableExtension makes a new listener instance on every fire, so listeners keep
        // no state between fires.
        for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(SCMPlugin.ID,
            "hooks"))
        {
            // OBJECT_ASSIGN_BEFORE.fire reaches only the elements whose hook attribute is
            // OBJECT_ASSIGN_BEFORE.
            if (name().equals(element.getAttribute("hook")))
            {
                try
                {
                    ((HookListener) element.createExecutableExtension("class")).hookFired(event);
                }
                catch (Exception e)
                {
                    // A failing listener does not stop the loop; the remaining listeners still get
                    // the event.
                    LOGGER.log(Level.SEVERE, e.toString(), e);
                }
            }
        }
        return event.isCanceled();
    }
}
