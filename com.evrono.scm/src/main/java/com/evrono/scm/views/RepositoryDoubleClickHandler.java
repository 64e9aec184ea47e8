/*
 * Listens for double-clicks in a viewer and adapts the first selected element to IWorkspaceObject
 * through the platform adapter mechanism. It then opens that object on the page given at
 * construction with OpenImpl.open.
 */
package com.evrono.scm.views;

import com.evrono.scm.actions.open.OpenImpl;
import com.evrono.scm.repository.IWorkspaceObject;

import org.eclipse.core.runtime.Adapters;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPage;

/** Opens the workspace object of a double-clicked element. */
public class RepositoryDoubleClickHandler implements IDoubleClickListener {

    private final IWorkbenchPage page;

    public RepositoryDoubleClickHandler(IWorkbenchPage page) {
        this.page = page;
    }

    public void doubleClick(DoubleClickEvent event) {
        // The cast needs the viewer to report an IStructuredSelection, as a StructuredViewer does.
        Object element = ((IStructuredSelection) event.getSelection()).getFirstElement();
        // Adapters.adapt gives null for a null element, as with an empty selection, or for one
        // with no adaptation, so such double-clicks do nothing.
        IWorkspaceObject workspaceObject = Adapters.adapt(element, IWorkspaceObject.class);
        if (workspaceObject != null) {
            OpenImpl.open(page, workspaceObject);
        }
    }
}
