/*
 * Supplies a structured viewer's rows from an IVersion input by asking it for its versions. When
 * the latest input was an IProjectReference, it passes that array with the project through
 * ProjectReference.create and returns the result instead. The project field is the only state:
 * inputChanged sets or clears it, getElements reads it and dispose clears it.
 */
package com.evrono.scm.views.versions;

import com.evrono.scm.repository.IProjectReference;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.util.ProjectReference;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Provides the data from IVersions to the Version View.
 */
public class VersionsContentProvider implements IStructuredContentProvider {

    private static final Logger LOGGER = Logger.getLogger(VersionsContentProvider.class.getName());
    /**
     * Project of the current input; null when the input is not an IProjectReference, or after
     * dispose.
     */
    private IProject project;

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.jface.viewers.IContentProvider#dispose()
     */
    @Override
    public void dispose() {
        project = null;
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, Object, Object)
     */
    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        // Cleared first so that a project from an earlier input never carries over to an input
        // that has none.
        project = null;
        if (newInput instanceof IProjectReference) {
            project = ((IProjectReference) newInput).getProject();
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(Object)
     */
    @Override
    public Object[] getElements(Object object) {
        try {
            return getElements((IVersion) object);
        } catch (Exception e) {
            // Any failure, including a ClassCastException from an input that is not an IVersion,
            // is logged and yields an empty table instead of reaching the viewer.
            LOGGER.log(Level.WARNING, e.toString(), e);
            return new Object[0];
        }
    }

    private Object[] getElements(IVersion version) throws Exception {
        IVersion[] versions = version.getVersions();
        if (project != null) {
            versions = ProjectReference.create(versions, project, IVersion.class);
        }
        return versions;
    }
}
