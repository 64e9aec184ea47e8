package com.evrono.scm.util.ui;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/** Spreads the columns of a table evenly over its width whenever the table is resized. */
public class TableColumnLayout extends ControlAdapter {

    private final Table table;

    public TableColumnLayout(Table table) {
        this.table = table;
        table.addControlListener(this);
    }

    @Override
    public void controlResized(ControlEvent e) {
        TableColumn[] columns = table.getColumns();
        for (TableColumn column : columns) {
            column.setWidth(table.getClientArea().width / columns.length);
        }
    }
}
