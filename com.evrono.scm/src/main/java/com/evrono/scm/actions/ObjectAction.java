/*
 * Base for object-contribution popup actions. The workbench reports the active part and each
 * selection change. The selection is stored, and the action is enabled only for a single element,
 * or several when a subclass overrides isMultiSelect to true, and only when isValidSelection
 * accepts it. Subclasses read the stored selection through the adapter helpers and get a shell
 * from the part or, without one, from PluginUtils.
 */
package com.evrono.scm.actions;

import com.evrono.scm.util.PluginUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;

import org.eclipse.core.runtime.Adapters;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/** A popup action on the selected repository objects, enabled as isValidSelection decides. */
public abstract class ObjectAction implements IObjectActionDelegate
{
    /**
     * Starts empty so the helpers work before the first selection change.
     */
    private IStructuredSelection selection = StructuredSelection.EMPTY;
    private IWorkbenchPart part;

    public void setActivePart(IAction action, IWorkbenchPart targetPart)
    {
        part = targetPart;
    }

    public void selectionChanged(IAction action, ISelection selection)
    {
        // A non-structured selection, such as a text selection, counts as empty, so under the
        // default single-select rule the action is disabled.
        this.selection = selection instanceof IStructuredSelection ? (IStructuredSelection) selection
                : StructuredSelection.EMPTY;
        // With two elements selected and isMultiSelect false, this gives false, and
        // isValidSelection is not called at all.
        action.setEnabled((isMultiSelect() || getSelectionSize() == 1) && isValidSelection());
    }

    public void run(IAction action)
    {
        run();
    }

    protected abstract void run();

    public abstract boolean isValidSelection();

    protected boolean isMultiSelect()
    {
        return false;
    }

    protected <T> T getAdaptedObject(Class<T> type)
    {
        // Only the first element is adapted; the result is null for an empty selection or an
        // element that does not adapt.
        return selection.isEmpty() ? null : Adapters.adapt(selection.getFirstElement(), type);
    }

    @SuppressWarnings("unchecked")
    protected <T> T[] getAdaptedObjects(Class<T> type)
    {
        ArrayList<T> list = new ArrayList<T>();
        // Elements that do not adapt are dropped, so the array can be shorter than the selection.
        for (Object element : selection.toList())
        {
            T object = Adapters.adapt(element, type);
            if (object != null)
            {
                list.add(object);
            }
        }
        // Array.newInstance creates an array of the real element type, so callers can use it as
        // T[]; the cast is unchecked only for the compiler.
        return list.toArray((T[]) Array.newInstance(type, list.size()));
    }

    protected int getSelectionSize()
    {
        return selection.size();
    }

    protected Shell getShell()
    {
        return part != null ? part.getSite().getShell() : PluginUtils.getActiveShell();
    }
}
