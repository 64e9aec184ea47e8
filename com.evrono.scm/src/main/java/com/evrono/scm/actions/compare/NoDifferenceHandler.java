package com.evrono.scm.actions.compare;

import org.eclipse.core.runtime.IAdaptable;

/**
 * Implementers of this interface will be notified when compare dialogs report
 * no differences
 */
public interface NoDifferenceHandler extends IAdaptable {

    /**
     * Called when a compare reports no differences between the two sides.
     */
    public void doNoDifference();
}
