/*
 * Builds a table viewer whose columns come from an XML table description, one per property in list
 * order, and fills each cell from the record's property of that column's name. Headers use the
 * label, else the name, with the description as tooltip and the configured width. The memento is
 * applied only after the columns exist.
 */
package com.evrono.scm.property.ui;

import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.util.memento.MementoUtils;
import com.evrono.scm.views.RepositoryDecoratingLabelProvider;
import com.evrono.scm.xml.XMLProperty;
import com.evrono.scm.xml.XMLTable;

import java.util.List;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IMemento;

/** A table of records, one column per property of an XML table description. */
public class PropertyTableViewer extends TableViewer {

    public PropertyTableViewer(Table table, XMLTable xmlTable, IMemento memento) {
        super(table);
        final List<XMLProperty> columns = xmlTable.getColumns();
        for (XMLProperty property : columns) {
            TableColumn column = new TableColumn(table, SWT.LEFT);
            column.setText(property.getLabel() == null ? property.getName() : property.getLabel());
            column.setToolTipText(property.getDescription());
            column.setWidth(property.getWidth());
        }
        MementoUtils.load(table, memento);
        table.setHeaderVisible(true);
        setLabelProvider(new RepositoryDecoratingLabelProvider() {
            @Override
            public String getColumnText(Object element, int columnIndex) {
                // Column index i reads columns.get(i), so cell text relies on the columns staying
                // in list order; every element must be an IRepositoryObject.
                return ((IRepositoryObject) element).getProperty(columns.get(columnIndex).getName()).toString();
            }
        });
    }
}
