/*
 * Turns an IWhereUsedReferences input into a structured viewer's rows by calling getWhereUsed.
 * When the most recent input was an IProjectReference, it hands that array and its project to
 * ProjectReference.create and returns that result instead. The project field is the only state:
 * inputChanged sets or clears it on every input change, getElements reads it and dispose clears
 * it.
 */
package com.evrono.scm.views.whereused;

import com.evrono.scm.repository.IProjectReference;
import com.evrono.scm.repository.IWhereUsed;
import com.evrono.scm.repository.IWhereUsedReferences;
import com.evrono.scm.util.ProjectReference;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class WhereUsedContentProvider
        implements IStructuredContentProvider {

    private static final Logger LOGGER = Logger.getLogger(WhereUsedContentProvider.class.getName());
    /**
     * Project taken from the current input; null for inputs that are not an IProjectReference, and
     * after dispose.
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
        // Reset before the type check so that a new input without a project never reuses the
        // previous one.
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
    public Object[] getElements(Object inputElement) {
        try {
            return getElements((IWhereUsedReferences) inputElement);
        } catch (Exception e) {
            // A wrong input type or a failing getWhereUsed call is logged as a warning and shows
            // an empty table instead of propagating.
            LOGGER.log(Level.WARNING, e.toString(), e);
            return new Object[0];
        }
    }

    private Object[] getElements(IWhereUsedReferences whereUsedReferences)
            throws Exception {
        IWhereUsed[] whereUsed = whereUsedReferences.getWhereUsed();
        if (project != null) {
            whereUsed = ProjectReference.create(whereUsed, project, IWhereUsed.class);
        }
        return whereUsed;
    }
}
