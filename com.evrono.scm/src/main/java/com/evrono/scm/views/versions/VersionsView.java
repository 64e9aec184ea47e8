/*
 * Builds a view with a version table above a read-only notes pane in a vertical sash, and saves
 * the table and sash layout to a memento in saveState. Columns come from an XML resource read
 * through JAXB into PropertyTableViewer. Selecting a row copies that version's notes property into
 * the pane. A RepositorySelectionHandler restricted to IVersion passes workbench selections both
 * to the view and to the table viewer, whose content provider expands each input into its
 * versions.
 */
package com.evrono.scm.views.versions;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.property.ui.PropertyTableViewer;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.util.Ducker;
import com.evrono.scm.util.memento.MementoUtils;
import com.evrono.scm.util.ui.InputHandler;
import com.evrono.scm.views.AbstractViewPart;
import com.evrono.scm.views.RepositoryContextMenu;
import com.evrono.scm.views.RepositoryDoubleClickHandler;
import com.evrono.scm.views.RepositorySelectionHandler;
import com.evrono.scm.xml.XMLTable;

import javax.xml.bind.JAXB;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IMemento;

/**
 * Displays a list of versions for a repository item.
 */
public class VersionsView
        extends AbstractViewPart {

    /**
     * View identifier, equal to the fully qualified class name.
     */
    public static final String ID = VersionsView.class.getName();
    private SashForm sashForm;
    private TableViewer tableViewer;
    private Text versionNotesText;

    /**
     * {@inheritDoc}
     * 
     * @see com.evrono.scm.views.AbstractViewPart#saveState(org.eclipse.ui.IMemento)
     */
    @Override
    public void saveState(IMemento memento) {
        // Table state and sash weights go into the same memento that createPartContents later
        // passes to PropertyTableViewer and MementoUtils.load.
        MementoUtils.store(tableViewer.getTable(), memento);
        MementoUtils.store(sashForm, memento);
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.evrono.scm.views.AbstractViewPart#createPartContents(org.eclipse.swt.widgets.Composite, IMemento)
     */
    @Override
    protected void createPartContents(Composite parent, IMemento memento) {
        createStickyComposite(parent);
        sashForm = new SashForm(parent, SWT.VERTICAL | SWT.SMOOTH);
        sashForm.setLayoutData(new GridData(GridData.FILL_BOTH));
        // The table is the sash's first child, so it gets the first weight (80 by default) and
        // sits on top; the notes Text created later is the second child.
        Table table = new Table(sashForm, SWT.MULTI | SWT.FULL_SELECTION);
        table.setLayoutData(new GridData(GridData.FILL_BOTH));
        XMLTable xmlTable = JAXB.unmarshal(SCMPlugin.getURL("/xml/views/versions/Table.xml"), XMLTable.class);
        tableViewer = new PropertyTableViewer(table, xmlTable, memento);
        tableViewer.setContentProvider(new VersionsContentProvider());
        tableViewer.addDoubleClickListener(new RepositoryDoubleClickHandler(getSite().getPage()));
        // Add a change listener to monitor changes to the selection
        tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent evt) {
                IStructuredSelection structuredSelection = (IStructuredSelection) evt.getSelection();
                // An empty selection leaves the text empty, which clears the notes pane.
                String text = "";
                if (!structuredSelection.isEmpty()) {
                    IVersion version = (IVersion) structuredSelection.getFirstElement();
                    text = version.getProperty("upd-notes").toString();
                }
                versionNotesText.setText(text);
            }
        });
        // The anonymous listener reads this field only when the selection changes, which happens
        // after this assignment.
        versionNotesText = new Text(sashForm, SWT.WRAP | SWT.V_SCROLL | SWT.READ_ONLY | SWT.BORDER);
        // The 80/20 split is used only when the memento yields no saved sash weights.
        if (!MementoUtils.load(sashForm, memento)) {
            sashForm.setWeights(new int[] { 80, 20 });
        }
        // Publishes the table's selection to the workbench site, so other parts can observe the
        // selected versions.
        getSite().setSelectionProvider(tableViewer);
        RepositorySelectionHandler repositorySelectionHandler = new RepositorySelectionHandler(this, IVersion.class);
        repositorySelectionHandler.addInputHandler(this);
        // The table viewer is registered as a second input handler after the view itself, adapted
        // to InputHandler through Ducker.duck.
        repositorySelectionHandler.addInputHandler(Ducker.duck(tableViewer, InputHandler.class));
        getViewSite().getActionBars().getToolBarManager().add(repositorySelectionHandler.createToggleStickyAction());
        new RepositoryContextMenu(getViewSite(), tableViewer);
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
     */
    @Override
    public void setFocus() {
        tableViewer.getControl().setFocus();
    }
}
