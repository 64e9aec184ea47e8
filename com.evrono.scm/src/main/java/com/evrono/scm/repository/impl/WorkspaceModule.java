/*
 * A workspace module record that adds no members to CachedObject.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IWorkspaceModule;

public class WorkspaceModule extends CachedObject implements IWorkspaceModule
{
}
