/*
 * Property page listing the database aliases of a repository version in an editable single-column
 * table. setElement swaps the selected element for its IVersion adapter. createContents wires a
 * TableViewer to content, label and cell-modifier classes that read and write alias properties by
 * name. performDefaults reloads the table from the same version. Editing is allowed only while
 * isEnabled is true, and each edit writes straight to the alias property and then refreshes that
 * cell.
 */
package com.evrono.scm.property.pages;

import com.evrono.scm.repository.IDatabaseAlias;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.util.ui.TableColumnLayout;
import com.evrono.scm.views.RepositoryDecoratingLabelProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.dialogs.PropertyPage;

public class DatabaseAliasesPropertyPage extends PropertyPage
{
    private static final Logger LOGGER = Logger.getLogger(DatabaseAliasesPropertyPage.class.getName());
    public static final String[] COLUMN_HEADERS =
    {
        "Alias"
    };
    /**
     * Index-aligned with COLUMN_HEADERS. Each entry is the property key the cell modifier receives
     * and passes to getProperty.
     */
    public static final String[] COLUMN_PROPERTIES =
    {
        "alias-name"
    };
    /**
     * Read by CellModifier.canModify, so cells can be edited only while this is true.
     */
    private boolean isEnabled; 
    private TableViewer tableViewer;

    @Override
    public void setElement(IAdaptable adaptable)
    {
        // The stored element is the IVersion adapter, which may be null when the element does not
        // adapt. The content provider casts the viewer input to IVersion.
        super.setElement(adaptable.getAdapter(IVersion.class));
    }

    @Override
    protected Control createContents(Composite parent)
    {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setLayout(new FormLayout());

        Table table = new Table(composite, SWT.FULL_SELECTION | SWT.MULTI);
        table.setHeaderVisible(true);
        table.setLinesVisible(true);

        TableColumnLayout tableColumnLayout = new TableColumnLayout(table);
        for (String columnHeader : COLUMN_HEADERS) {
            TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
            tableColumn.setText(columnHeader);
        }

        // One editor per column, kept at the same index as COLUMN_PROPERTIES so that the edited
        // column maps to the right property key.
        CellEditor[] cellEditors = new CellEditor[COLUMN_HEADERS.length];
        cellEditors[0] = new TextCellEditor(table);
 
        this.tableViewer = new TableViewer(table);
        this.tableViewer.setContentProvider(new ContentProvider());
        this.tableViewer.setLabelProvider(new LabelProvider());
        this.tableViewer.setCellEditors(cellEditors);
        this.tableViewer.setCellModifier(new CellModifier());
        this.tableViewer.setColumnProperties(COLUMN_PROPERTIES);
        // The version is the viewer input. The content provider turns it into the alias list.
        this.tableViewer.setInput(getElement());

        Composite buttons = new Composite(composite, SWT.NONE);
        buttons.setLayout(new GridLayout(1, false));

        // The table fills the top half of the page and stretches from the left edge to the buttons
        // composite.
        FormData formData = new FormData();
        formData.top = new FormAttachment(0);
        formData.left = new FormAttachment(0);
        formData.right = new FormAttachment(buttons);
        formData.bottom = new FormAttachment(50);
        table.setLayoutData(formData);

        // The buttons composite is pinned to the right edge, between 10% and 50% of the page
        // height.
        formData = new FormData();
        formData.top = new FormAttachment(10);
        formData.right = new FormAttachment(100);
        formData.bottom = new FormAttachment(50);
        buttons.setLayoutData(formData);
 
        return composite;
    }

    @Override
    public void performDefaults()
    {
        super.performDefaults();
        // Setting the input again makes the viewer query getDatabaseAliases from the version once
        // more.
        tableViewer.setInput(getElement());
    }

    private class ContentProvider implements IStructuredContentProvider
    {

        public void dispose()
        {
        }

        public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
        {
        }

        /**
         * Any failure to read the aliases is logged as a warning and shows an empty table rather
         * than an error.
         */
        public Object[] getElements(Object object)
        {
            try {
                return ((IVersion) object).getDatabaseAliases();
            } catch (Exception e) {
                LOGGER.log(Level.WARNING, e.toString(), e);
                return new Object[0];
            }
        }
    }

    public class LabelProvider extends RepositoryDecoratingLabelProvider
    {
        @Override
        public String getColumnText(Object element, int columnIndex)
        {
            IDatabaseAlias databaseAlias = (IDatabaseAlias) element;
            // Only column 0 has a mapping. Any other index falls back to the element's toString.
            switch (columnIndex) {
                case 0:
                    return databaseAlias.getProperty("alias-name").toString();
                default:
                    return element.toString();
            }
        }
    }

    private class CellModifier implements ICellModifier
    {
        public boolean canModify(Object object, String property)
        {
            return isEnabled;
         }

        public Object getValue(Object object, String property)
        {
            // Returns a String because the single column uses a TextCellEditor.
            return ((IDatabaseAlias) object).getProperty(property).toString();
        }

        public void modify(Object object, String property, Object value)
        {
            // The viewer may pass the table Item rather than the alias, so the alias is unwrapped
            // from the item's data before the cast.
            if (object instanceof Item) {
                object = ((Item) object).getData();
            }
            ((IDatabaseAlias) object).getProperty(property).set(value.toString());
            // Only the edited property is refreshed, so the row's other labels are not recomputed.
            tableViewer.update(object, new String[]
            {
                property
            });
        }
    }
}
