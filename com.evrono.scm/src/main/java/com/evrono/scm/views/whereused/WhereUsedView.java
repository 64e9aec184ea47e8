/*
 * Displays a table whose columns come from the Table.xml description and whose rows
 * WhereUsedContentProvider supplies from an IWhereUsedReferences input, sorted by
 * WhereUsedViewerComparator; saveState writes the table's state into the memento through
 * MementoUtils.
 */
package com.evrono.scm.views.whereused;

import com.evrono.scm.repository.IWhereUsedReferences;
import com.evrono.scm.util.memento.MementoUtils;
import com.evrono.scm.views.AbstractViewPart;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IMemento;

/** Lists the objects that use the selected object, grouped by cross-reference type. */
public class WhereUsedView extends AbstractViewPart {

    public static final String ID = WhereUsedView.class.getName();
    /**
     * Null until createPartContents assigns it, so saveState and setFocus depend on the part
     * having been created first.
     */
    private TableViewer tableViewer;

    @Override
    public void saveState(IMemento memento) {
        MementoUtils.store(tableViewer.getTable(), memento);
    }

    @Override
    protected void createPartContents(Composite parent, IMemento memento) {
        tableViewer = createTableViewer(parent, memento, "/xml/views/whereused/Table.xml");
        tableViewer.setContentProvider(new WhereUsedContentProvider());
        tableViewer.setComparator(new WhereUsedViewerComparator());
        connect(tableViewer, IWhereUsedReferences.class);
    }

    @Override
    public void setFocus() {
        tableViewer.getControl().setFocus();
    }
}
