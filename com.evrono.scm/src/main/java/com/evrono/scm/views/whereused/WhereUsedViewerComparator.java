/*
 * Groups where-used rows by the ordinal of their cross-reference type; within each group,
 * ViewerComparator orders rows by label.
 */
package com.evrono.scm.views.whereused;

import com.evrono.scm.repository.IWhereUsed;

import org.eclipse.jface.viewers.ViewerComparator;

public class WhereUsedViewerComparator
        extends ViewerComparator {

    @Override
    public int category(Object element) {
        return ((IWhereUsed) element).getXRefType().ordinal();
    }
}
