/*
 * Builds a two-level tree from an IWorkspaceObject input: getElements collects its
 * cross-references, rebound to the project for an IProjectReference input, into one list per
 * XRefType. Those lists are the roots, and getChildren returns their members; hasChildren marks
 * only lists, so each IXRef is a leaf, and getParent is null for every element.
 */
package com.evrono.scm.views.xref;

import com.evrono.scm.repository.IProjectReference;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IXRef;
import com.evrono.scm.repository.XRefType;
import com.evrono.scm.util.ProjectReference;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.viewers.ITreeContentProvider;

/** The cross-references of an IWorkspaceObject input, grouped per XRefType. */
public class XRefContentProvider implements ITreeContentProvider {

    private static final Logger LOGGER = Logger.getLogger(XRefContentProvider.class.getName());

    @Override
    public Object[] getElements(Object input) {
        // EnumMap iterates in XRefType declaration order, and a group list is created only when an
        // xref is added to it, so no group is empty.
        Map<XRefType, List<IXRef>> groups = new EnumMap<XRefType, List<IXRef>>(XRefType.class);
        try {
            IXRef[] xrefs = ((IWorkspaceObject) input).getXRefs();
            if (input instanceof IProjectReference) {
                xrefs = ProjectReference.create(xrefs, ((IProjectReference) input).getProject(), IXRef.class);
            }
            for (IXRef xref : xrefs) {
                groups.computeIfAbsent(xref.getXRefType(), type -> new ArrayList<IXRef>()).add(xref);
            }
        } catch (Exception e) {
            // Groups filled before a failure are still returned, so an exception in the loop gives
            // a partial tree and a failing getXRefs an empty one.
            LOGGER.log(Level.WARNING, e.toString(), e);
        }
        return groups.values().toArray();
    }

    @Override
    public Object[] getChildren(Object parent) {
        return parent instanceof List ? ((List<?>) parent).toArray() : new Object[0];
    }

    @Override
    public Object getParent(Object element) {
        return null;
    }

    @Override
    public boolean hasChildren(Object element) {
        return element instanceof List;
    }
}
