package com.evrono.scm.hook;

import static org.junit.Assert.*;

import org.junit.Test;

public class HookTest
{
    static HookEvent fired;

    /** Contributed for OBJECT_ASSIGN in fragment.xml; cancels. */
    public static class Listener implements HookListener
    {
        public void hookFired(HookEvent event)
        {
            fired = event;
            event.setCanceled(true);
        }
    }

    @Test
    public void fireReachesTheHooksListeners() throws Exception
    {
        fired = null;
        assertFalse(Hook.OBJECT_ASSIGN_BEFORE.fire(null));
        assertNull(fired);
        assertTrue(Hook.OBJECT_ASSIGN.fire(null));
        assertEquals(Hook.OBJECT_ASSIGN, fired.getSource());
    }
}
