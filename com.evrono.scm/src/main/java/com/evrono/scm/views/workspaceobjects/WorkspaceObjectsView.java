/*
 * Shows the workspace objects of an IWorkspace input in a table described by Table.xml.
 * createPartContents builds the viewer and makes the static getElements its content provider.
 * getElements reads the objects from the input and, for a project-bound input, rebinds them to
 * that project through ProjectReference.create. saveState stores the table state with
 * MementoUtils.
 */
package com.evrono.scm.views.workspaceobjects;

import com.evrono.scm.repository.IProjectReference;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.util.ProjectReference;
import com.evrono.scm.util.memento.MementoUtils;
import com.evrono.scm.views.AbstractViewPart;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

/** Lists the objects of the selected project's workspace. */
public class WorkspaceObjectsView extends AbstractViewPart {

    public static final String ID = WorkspaceObjectsView.class.getName();
    private static final Logger LOGGER = Logger.getLogger(WorkspaceObjectsView.class.getName());
    private TableViewer tableViewer;

    @Override
    public void saveState(IMemento memento) {
        MementoUtils.store(tableViewer.getTable(), memento);
    }

    @Override
    protected void createPartContents(Composite parent, IMemento memento) {
        tableViewer = createTableViewer(parent, memento, "/xml/views/workspaceobjects/Table.xml");
        // The cast gives the method reference its functional type, so the viewer's element
        // requests go to getElements below.
        tableViewer.setContentProvider((IStructuredContentProvider) WorkspaceObjectsView::getElements);
        connect(tableViewer, IWorkspace.class);
    }

    /**
     * Any failure is logged as a warning and gives an empty table instead of reaching the viewer;
     * this includes a non-IWorkspace input (ClassCastException) and a null input (the cast passes,
     * the call throws).
     */
    private static Object[] getElements(Object input) {
        try {
            IWorkspaceObject[] objects = ((IWorkspace) input).getWorkspaceObjects();
            if (input instanceof IProjectReference) {
                objects = ProjectReference.create(objects, ((IProjectReference) input).getProject(), IWorkspaceObject.class);
            }
            return objects;
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, e.toString(), e);
            return new Object[0];
        }
    }

    @Override
    public void setFocus() {
        tableViewer.getControl().setFocus();
    }
}
