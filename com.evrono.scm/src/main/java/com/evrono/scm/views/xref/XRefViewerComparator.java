/*
 * Orders list groups by the ordinal of their first entry's cross-reference type; every non-list
 * element shares category 0 and is ordered by label alone.
 */
package com.evrono.scm.views.xref;

import com.evrono.scm.repository.IXRef;

import java.util.List;

import org.eclipse.jface.viewers.ViewerComparator;

class XRefViewerComparator extends ViewerComparator {

    @SuppressWarnings("unchecked")
    @Override
    public int category(Object element) {
        if (element instanceof List) {
            IXRef xref = ((List<IXRef>) element).get(0);
            return xref.getXRefType().ordinal();
        }
        return 0;
    }
}
