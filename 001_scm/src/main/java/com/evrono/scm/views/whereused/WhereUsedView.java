package com.evrono.scm.views.whereused;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.property.ui.PropertyTableViewer;
import com.evrono.scm.repository.IWhereUsedReferences;
import com.evrono.scm.util.memento.MementoUtils;
import com.evrono.scm.views.AbstractViewPart;
import com.evrono.scm.xml.XMLTable;

import javax.xml.bind.JAXB;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IMemento;

/** Lists the objects that use the selected object, grouped by cross-reference type. */
public class WhereUsedView extends AbstractViewPart {

    public static final String ID = WhereUsedView.class.getName();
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
        XMLTable xmlTable = JAXB.unmarshal(SCMPlugin.getURL("/xml/views/whereused/Table.xml"), XMLTable.class);
        tableViewer = new PropertyTableViewer(table, xmlTable, memento);
        tableViewer.setContentProvider(new WhereUsedContentProvider());
        tableViewer.setComparator(new WhereUsedViewerComparator());
        connect(tableViewer, IWhereUsedReferences.class);
    }

    @Override
    public void setFocus() {
        tableViewer.getControl().setFocus();
    }
}
