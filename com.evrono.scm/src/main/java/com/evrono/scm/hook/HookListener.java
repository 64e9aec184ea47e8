/*
 * Callback interface that receives a HookEvent whenever a hook fires.
 */
package com.evrono.scm.hook;

import java.util.EventListener;

public interface HookListener extends EventListener
{
    public void hookFired(HookEvent event);
}
