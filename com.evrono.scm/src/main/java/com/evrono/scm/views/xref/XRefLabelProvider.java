/*
 * Labels cross-reference items, treating a List element as a group of IXRef entries: the group
 * gets a group icon and the type text of its first entry. Any other element is labeled by the
 * decorating superclass.
 */
package com.evrono.scm.views.xref;

import com.evrono.scm.repository.IXRef;
import com.evrono.scm.util.PluginImage;
import com.evrono.scm.views.RepositoryDecoratingLabelProvider;

import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * A Label Provider for the XRef View.
 */
public class XRefLabelProvider extends RepositoryDecoratingLabelProvider {

    /**
     * {@inheritDoc}
     * 
     * @see com.evrono.scm.views.RepositoryDecoratingLabelProvider#getImage(Object)
     */
    @Override
    public Image getImage(Object element) {
        if (element instanceof List) {
            return PluginImage.GROUP.getImage();
        }
        return super.getImage(element);
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.evrono.scm.views.RepositoryDecoratingLabelProvider#getText(Object)
     */
    @Override
    public String getText(Object element) {
        if (element instanceof List) {
            @SuppressWarnings("unchecked")
            List<IXRef> xrefs = (List<IXRef>) element;
            // An empty list has no entry to take a type from, so it falls through to the
            // superclass text.
            if (!xrefs.isEmpty()) {
                IXRef xref = xrefs.get(0);
                return xref.getXRefType().getText();
            }
        }
        return super.getText(element);
    }
}
