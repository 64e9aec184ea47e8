/*
 * UI tests for the versions, where-used and xref views, two property pages and the label
 * providers. They all use workspace "main" of the "views" service, logged in once as dev before
 * any test runs. show drives a view the way a user would: it selects an object in the objects
 * view, then shows the target view, which follows that selection. find walks a widget tree depth
 * first to reach controls the views do not expose. pageColumn opens a property dialog without
 * blocking and reads the first two rows of one column.
 */
package com.evrono.scm.views;

import static org.junit.Assert.*;

import com.evrono.scm.TestRepository;
import com.evrono.scm.property.pages.DatabaseAliasesPropertyPage;
import com.evrono.scm.property.pages.DatabaseSequencesPropertyPage;
import com.evrono.scm.repository.*;
import com.evrono.scm.repository.impl.Session;
import com.evrono.scm.views.versions.VersionsView;
import com.evrono.scm.views.whereused.WhereUsedView;
import com.evrono.scm.views.workspaceobjects.WorkspaceObjectsView;
import com.evrono.scm.views.xref.XRefView;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.*;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.*;
import org.eclipse.ui.*;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.BeforeClass;
import org.junit.Test;

public class ViewsTest {

    private static IWorkspace workspace;
    private static Session session;

    @BeforeClass
    public static void login() throws Exception {
        session = TestRepository.login("views", "dev");
        workspace = TestRepository.workspace(session, "main");
    }

    private static IWorkbenchPage page() {
        return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
    }

    private static IWorkspaceObject object(String name) throws Exception {
        return TestRepository.object(workspace, name);
    }

    /** Selects the object in the objects view, then shows the view unactivated. */
    private static IViewPart show(String id, String object) throws Exception {
        // The objects view is shown and given the workspace as input first, so its selection is
        // what the target view reacts to.
        IViewPart objectsView = page().showView(WorkspaceObjectsView.ID);
        StructuredViewer viewer = (StructuredViewer) objectsView.getSite().getSelectionProvider();
        viewer.setInput(workspace);
        viewer.setSelection(new StructuredSelection(object(object)));
        // VIEW_VISIBLE shows the view without activating it, leaving the objects view active.
        return page().showView(id, null, IWorkbenchPage.VIEW_VISIBLE);
    }

    private static <T> T find(Control control, Class<T> type) {
        if (type.isInstance(control)) {
            return type.cast(control);
        }
        // Controls that are not composites have no children, which ends the recursion. The first
        // match in depth-first order wins, and null is returned when there is none.
        for (Control child : control instanceof Composite ? ((Composite) control).getChildren() : new Control[0]) {
            T found = find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void versionsViewShowsVersionsAndNotes() throws Exception {
        IViewPart view = show(VersionsView.ID, "cust.p");
        TableViewer viewer = (TableViewer) view.getSite().getSelectionProvider();
        Table table = viewer.getTable();
        // The header label sits two levels above the table and shows the object name with its
        // version number zero-padded to six digits.
        assertEquals("cust.p 000002", find(table.getParent().getParent(), CLabel.class).getText());
        assertEquals("Status", table.getColumn(1).getText());
        assertEquals(2, table.getItemCount());
        Text notes = find(table.getParent(), Text.class);
        for (int i = 0; i < 2; i++) {
            viewer.setSelection(new StructuredSelection(viewer.getElementAt(i)));
            // The notes field follows the selected row: the row whose first column is "2" shows
            // "second", the other "first". Clearing the selection empties the notes.
            assertEquals(table.getItem(i).getText(0).equals("2") ? "second" : "first", notes.getText());
        }
        viewer.setSelection(StructuredSelection.EMPTY);
        assertEquals("", notes.getText());
        // The first toolbar item is the sticky toggle. While it is checked, selecting app.p does
        // not change the view, so it still lists cust.p's two versions.
        IAction sticky = ((ActionContributionItem) view.getViewSite().getActionBars().getToolBarManager()
            .getItems()[0]).getAction();
        sticky.setChecked(true);
        sticky.run();
        show(VersionsView.ID, "app.p");
        sticky.setChecked(false);
        sticky.run();
        assertEquals(2, table.getItemCount());
    }

    @Test
    public void versionsViewRestoresItsState() throws Exception {
        VersionsView view = (VersionsView) show(VersionsView.ID, "cust.p");
        Table table = ((TableViewer) view.getSite().getSelectionProvider()).getTable();
        SashForm sashForm = (SashForm) table.getParent();
        // SashForm.getWeights reports weights scaled to a total of 1000, so the default reads
        // 800/200 and the 30/70 set below comes back as 300/700.
        assertArrayEquals(new int[] { 800, 200 }, sashForm.getWeights());
        sashForm.setWeights(new int[] { 30, 70 });
        table.getColumn(0).setWidth(123);
        XMLMemento memento = XMLMemento.createWriteRoot("view");
        view.saveState(memento);
        Shell shell = new Shell();
        ((AbstractViewPart) view).createPartContents(shell, memento);
        assertArrayEquals(new int[] { 300, 700 }, find(shell, SashForm.class).getWeights());
        assertEquals(123, find(shell, Table.class).getColumn(0).getWidth());
        // The view is hidden and the extra shell disposed so later tests get a freshly created
        // versions view.
        page().hideView(view);
        shell.dispose();
    }

    @Test
    public void whereUsedViewGroupsByXRefType() throws Exception {
        Table table = ((TableViewer) show(WhereUsedView.ID, "cust.p").getSite().getSelectionProvider()).getTable();
        // Rows are ordered by xref type: top.p, which uses the object as INCLD, comes before
        // app.p, which uses it as PROG.
        assertEquals("top.p INCLD", table.getItem(0).getText(0) + " " + table.getItem(0).getText(1));
        assertEquals("app.p PROG", table.getItem(1).getText(0) + " " + table.getItem(1).getText(1));
    }

    @Test
    public void xrefViewGroupsByXRefType() throws Exception {
        TreeViewer viewer = (TreeViewer) show(XRefView.ID, "cust.p").getSite().getSelectionProvider();
        // The tree is expanded first so its child items exist before they are read.
        viewer.expandAll();
        TreeItem[] groups = viewer.getTree().getItems();
        assertEquals("DBASE", groups[0].getText());
        assertEquals("INCLD", groups[1].getText());
        assertEquals("defs.i", groups[1].getItem(0).getText());
        assertEquals(2, groups[1].getItemCount());
    }

    private static String[] pageColumn(String pageId, int column) throws Exception {
        // The dialog opens on the "db" object's version at the given page. setBlockOnOpen(false)
        // makes open return at once, so the table can be read before close.
        PreferenceDialog dialog = PreferencesUtil.createPropertyDialogOn(null, object("db").getVersion(), pageId, null, null);
        dialog.setBlockOnOpen(false);
        dialog.open();
        Table table = find(dialog.getShell(), Table.class);
        String[] texts = { table.getItem(0).getText(column), table.getItem(1).getText(column) };
        dialog.close();
        return texts;
    }

    @Test
    public void propertyPagesListAliasesAndSequences() throws Exception {
        assertArrayEquals(new String[] { "crm", "sales" }, pageColumn(DatabaseAliasesPropertyPage.class.getName(), 0));
        // Column 5 of the sequences page shows Yes or No for the first two sequences.
        assertArrayEquals(new String[] { "Yes", "No" }, pageColumn(DatabaseSequencesPropertyPage.class.getName(), 5));
    }

    @Test
    public void labelProvidersDescribeEachKind() throws Exception {
        IWorkspaceObject object = object("cust.p");
        IVersion[] versions = object.getVersion().getVersions();
        IVersion db = object("db").getVersion();
        // Each row pairs an element of one kind with the text getObjectText must give for it, and
        // every kind must also have an image.
        Object[][] expected = { { workspace, "main" }, { object, "cust.p" }, { versions[0], "cust.p 000001" },
            { session.getActiveTask(), "1 Active" }, { object.getWhereUsed()[0], "app.p" }, { object.getXRefs()[0], "db" },
            { db.getDatabaseAliases()[0], "crm" }, { db.getDatabaseSequences()[0], "next-cust" } };
        for (Object[] row : expected) {
            assertEquals(row[1], RepositoryLabelProvider.getObjectText(row[0]));
            assertNotNull(RepositoryLabelProvider.getObjectImage(row[0]));
        }
        RepositoryDecoratingLabelProvider provider = new RepositoryDecoratingLabelProvider();
        // The decorating provider leaves db's image as it is but returns a different image for
        // versions[1], so that version gets a decoration.
        assertEquals(RepositoryLabelProvider.getObjectImage(db), provider.getImage(db));
        assertNotSame(RepositoryLabelProvider.getObjectImage(versions[1]), provider.getImage(versions[1]));
    }
}
