package com.evrono.scm.views.workspaceobjects;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.property.ui.PropertyTableViewer;
import com.evrono.scm.repository.IProjectReference;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.util.ProjectReference;
import com.evrono.scm.util.memento.MementoUtils;
import com.evrono.scm.views.AbstractViewPart;
import com.evrono.scm.xml.XMLTable;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXB;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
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
        createStickyComposite(parent);
        Table table = new Table(parent, SWT.MULTI | SWT.FULL_SELECTION);
        table.setLayoutData(new GridData(GridData.FILL_BOTH));
        XMLTable xmlTable = JAXB.unmarshal(SCMPlugin.getURL("/xml/views/workspaceobjects/Table.xml"), XMLTable.class);
        tableViewer = new PropertyTableViewer(table, xmlTable, memento);
        tableViewer.setContentProvider((IStructuredContentProvider) WorkspaceObjectsView::getElements);
        connect(tableViewer, IWorkspace.class);
    }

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
