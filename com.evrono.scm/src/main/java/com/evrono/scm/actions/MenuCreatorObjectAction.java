/*
 * Turns a popup object action into a cascading submenu. On each selection change the action is
 * given this object as its menu creator. Each time the submenu is shown, the previous Menu is
 * disposed and a fresh one is filled by the subclass's fillMenu.
 */
package com.evrono.scm.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;

/** An object action shown as a submenu, filled anew each time it is shown. */
public abstract class MenuCreatorObjectAction extends ObjectAction implements IMenuCreator
{
    private Menu menu;

    @Override
    public void selectionChanged(IAction action, ISelection selection)
    {
        // Registering on every selection change is what makes the action show as a submenu.
        action.setMenuCreator(this);
        super.selectionChanged(action, selection);
    }

    public Menu getMenu(Control parent)
    {
        // Only the menu-parent variant builds a menu; under a control parent there is none.
        return null;
    }

    public Menu getMenu(Menu parent)
    {
        // Disposes the menu from the last showing so menus do not pile up.
        dispose();
        menu = new Menu(parent);
        fillMenu(menu);
        return menu;
    }

    public void dispose()
    {
        if (menu != null)
        {
            menu.dispose();
            menu = null;
        }
    }

    @Override
    protected void run()
    {
    }

    protected abstract void fillMenu(Menu menu);
}
