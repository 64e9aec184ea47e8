/*
 * Base for views that show one repository object. init keeps the memento, and createPartControl
 * lays out the parent, lets the subclass build its contents with that memento and then registers
 * for repository events; dispose unregisters. createTableViewer and connect are helpers for
 * createPartContents. connect makes the viewer the site's selection provider and hangs a
 * RepositorySelectionHandler on it, which feeds page selections to this view's sticky label and to
 * the viewer. repositoryChanged later finds that viewer again through the site's selection
 * provider and refreshes it on the UI thread.
 */
package com.evrono.scm.views;

import com.evrono.scm.SCMPlugin;
import com.evrono.scm.property.ui.PropertyTableViewer;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.event.RepositoryEventProvider;
import com.evrono.scm.repository.event.RepositoryListener;
import com.evrono.scm.util.Ducker;
import com.evrono.scm.util.ui.InputHandler;
import com.evrono.scm.xml.XMLTable;

import java.util.EventObject;

import javax.xml.bind.JAXB;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

/** A view of repository objects showing its input; it refreshes when the repository changes. */
public abstract class AbstractViewPart extends ViewPart implements InputHandler, RepositoryListener {

    /**
     * Kept from init because the workbench passes it only there while createPartContents needs it
     * later; it is null when the view has no saved state.
     */
    private IMemento memento;
    /**
     * Stays null until createStickyComposite runs, which is why setInput checks it.
     */
    private CLabel stickyLabel;

    @Override
    public void init(IViewSite site, IMemento memento) throws PartInitException {
        super.init(site, memento);
        this.memento = memento;
    }

    @Override
    public void createPartControl(Composite parent) {
        parent.setLayout(new GridLayout());
        createPartContents(parent, memento);
        RepositoryEventProvider.addListener(this);
    }

    protected abstract void createPartContents(Composite parent, IMemento memento);

    protected void createStickyComposite(Composite parent) {
        stickyLabel = new CLabel(parent, SWT.NONE);
        stickyLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    }

    public void setInput(Object input) {
        // Views without a sticky label, or whose label is already disposed, ignore the input here.
        if (stickyLabel != null && !stickyLabel.isDisposed()) {
            stickyLabel.setText(RepositoryLabelProvider.getObjectText(input));
            stickyLabel.setImage(RepositoryLabelProvider.getObjectImage(input));
        }
    }

    /** @return a table under the sticky label, its columns from the bundled XML table at the path */
    protected TableViewer createTableViewer(Composite parent, IMemento memento, String path) {
        createStickyComposite(parent);
        Table table = new Table(parent, SWT.MULTI | SWT.FULL_SELECTION);
        table.setLayoutData(new GridData(GridData.FILL_BOTH));
        // The column definition is unmarshalled by JAXB from the resource at the path; JAXB throws
        // DataBindingException when it cannot be read.
        return new PropertyTableViewer(table, JAXB.unmarshal(SCMPlugin.getURL(path), XMLTable.class), memento);
    }

    /** Wires the viewer to the site, context menu, double-click and the selection of the type. */
    protected void connect(StructuredViewer viewer, Class<?> type) {
        viewer.addDoubleClickListener(new RepositoryDoubleClickHandler(getSite().getPage()));
        getSite().setSelectionProvider(viewer);
        RepositorySelectionHandler repositorySelectionHandler = new RepositorySelectionHandler(this, type);
        // The view is registered before the viewer, so the label updates first; addInputHandler
        // passes at once any input the handler's constructor already took from the page.
        repositorySelectionHandler.addInputHandler(this);
        // The viewer is registered as an InputHandler through Ducker.duck, so selections reach it
        // as well as this view.
        repositorySelectionHandler.addInputHandler(Ducker.duck(viewer, InputHandler.class));
        // The toggle sits on this view's toolbar; while it is checked the handler ignores
        // selections and keeps the current input.
        getViewSite().getActionBars().getToolBarManager().add(repositorySelectionHandler.createToggleStickyAction());
        new RepositoryContextMenu(getViewSite(), viewer);
    }

    public void repositoryChanged(EventObject event) {
        // The refresh is posted to the UI thread with asyncExec, so this works from any thread
        // without blocking the sender; by the time it runs the view may be closed, hence the
        // disposed check.
        getSite().getShell().getDisplay().asyncExec(() -> {
            ISelectionProvider selectionProvider = getSite().getSelectionProvider();
            if (selectionProvider instanceof StructuredViewer && !((StructuredViewer) selectionProvider).getControl().isDisposed()) {
                StructuredViewer viewer = (StructuredViewer) selectionProvider;
                // Only an IRepositoryObject input has its references cleared before the refresh.
                if (viewer.getInput() instanceof IRepositoryObject) {
                    ((IRepositoryObject) viewer.getInput()).clearReferences();
                }
                viewer.refresh();
            }
        });
    }

    @Override
    public void dispose() {
        // Removing the listener first stops new repository events for this view; a refresh already
        // posted is stopped by the disposed check in repositoryChanged.
        RepositoryEventProvider.removeListener(this);
        super.dispose();
    }
}
