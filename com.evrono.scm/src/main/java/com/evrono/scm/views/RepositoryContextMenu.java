package com.evrono.scm.views;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.dialogs.PropertyDialogAction;

/** The context menu of a view's viewer, open to the object contributions of plug-ins, with Properties. */
public class RepositoryContextMenu extends MenuManager {

    public RepositoryContextMenu(IWorkbenchPartSite site, StructuredViewer viewer) {
        add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
        add(new PropertyDialogAction(site, viewer));
        viewer.getControl().setMenu(createContextMenu(viewer.getControl()));
        site.registerContextMenu(this, viewer);
    }
}
