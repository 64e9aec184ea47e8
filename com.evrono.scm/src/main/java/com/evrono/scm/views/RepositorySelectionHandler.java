/*
 * Connects a view to its workbench page. It listens to page selections and part events, and adapts
 * the first element of each structured selection from another part to the requested type. It keeps
 * that result as the input and pushes it to every registered InputHandler. A checked sticky action
 * freezes the input, and when the owning part closes, the handler removes both of its listeners
 * from the page.
 */
package com.evrono.scm.views;

import com.evrono.scm.util.ui.InputHandler;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Adapters;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;

/** Feeds the page's selection, adapted to the type, to the input handlers unless sticky. */
public class RepositorySelectionHandler implements ISelectionListener, IPartListener2 {

    /**
     * The owning view; selections made in it are ignored so that the view does not feed itself.
     */
    private final IViewPart part;
    private final Class<?> type;
    private final List<InputHandler> inputHandlers = new ArrayList<InputHandler>();
    /**
     * The last adapted input, which handlers added later receive at once; it stays as it is when a
     * selection doesn't adapt.
     */
    private Object input;
    private boolean sticky;

    /** Starts listening and takes the page's current selection. */
    public RepositorySelectionHandler(IViewPart part, Class<?> type) {
        this.part = part;
        this.type = type;
        IWorkbenchPage page = part.getSite().getPage();
        page.addSelectionListener(this);
        page.addPartListener(this);
        // Seeding from the current selection lets a view opened after something was selected show
        // it straight away; no handlers are registered yet, so only the input is set.
        selectionChanged(page.getActivePart(), page.getSelection());
    }

    public void addInputHandler(InputHandler inputHandler) {
        inputHandlers.add(inputHandler);
        if (input != null) {
            inputHandler.setInput(input);
        }
    }

    public IAction createToggleStickyAction() {
        Action action = new Action("Sticky", IAction.AS_CHECK_BOX) {
            @Override
            public void run() {
                // Unchecking does not replay selections made while sticky; the input changes at
                // the next selection event.
                sticky = isChecked();
            }
        };
        action.setToolTipText("Keep the current input");
        return action;
    }

    public void selectionChanged(IWorkbenchPart sourcePart, ISelection selection) {
        // Selections that are not structured, such as text selections, are ignored.
        if (sticky || sourcePart == part || !(selection instanceof IStructuredSelection)) {
            return;
        }
        // An empty selection has a null first element, which Adapters.adapt turns into null, so it
        // leaves the input unchanged.
        Object object = Adapters.adapt(((IStructuredSelection) selection).getFirstElement(), type);
        if (object != null) {
            input = object;
            for (InputHandler inputHandler : inputHandlers) {
                inputHandler.setInput(object);
            }
        }
    }

    public void partClosed(IWorkbenchPartReference partRef) {
        // getPart(false) does not restore the part, and the comparison keeps the closing of other
        // views from removing these listeners.
        if (partRef.getPart(false) == part) {
            part.getSite().getPage().removeSelectionListener(this);
            part.getSite().getPage().removePartListener(this);
        }
    }
}
