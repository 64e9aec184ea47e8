/*
 * Builds a multi-selection tree after a sticky composite in the same parent, fills it with the
 * input's cross-references grouped by XRefContentProvider, labels and sorts them with the XRef
 * label provider and comparator, and connects the viewer to IWorkspaceObject inputs.
 */
package com.evrono.scm.views.xref;

import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.views.AbstractViewPart;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

/** Shows what the selected object refers to, one group per cross-reference type. */
public class XRefView extends AbstractViewPart {

    public static final String ID = XRefView.class.getName();
    private TreeViewer treeViewer;

    @Override
    protected void createPartContents(Composite parent, IMemento memento) {
        // SWT orders a parent's children by creation, so the sticky composite comes before the
        // tree in the parent's layout.
        createStickyComposite(parent);
        treeViewer = new TreeViewer(parent, SWT.MULTI);
        treeViewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
        treeViewer.setContentProvider(new XRefContentProvider());
        treeViewer.setLabelProvider(new XRefLabelProvider());
        treeViewer.setComparator(new XRefViewerComparator());
        connect(treeViewer, IWorkspaceObject.class);
    }

    @Override
    public void setFocus() {
        treeViewer.getControl().setFocus();
    }
}
