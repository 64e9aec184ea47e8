package com.evrono.scm.repository;

import org.eclipse.core.resources.IProject;

/** A repository object seen through an Eclipse project. */
public interface IProjectReference
{
    public IProject getProject();
}
