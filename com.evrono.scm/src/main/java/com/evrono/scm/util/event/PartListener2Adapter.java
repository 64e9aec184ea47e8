package com.evrono.scm.util.event;

import org.eclipse.ui.IPartListener2;

/** An IPartListener2 that ignores every event; subclasses override the events they need. */
public class PartListener2Adapter implements IPartListener2
{
}
