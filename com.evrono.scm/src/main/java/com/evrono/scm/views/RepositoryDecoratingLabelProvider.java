/*
 * Label provider for tables and trees of repository objects. Text comes from
 * RepositoryLabelProvider. An object whose obj-status property reads as the work-in-progress
 * status text gets its kind's image with the WIP overlay, taken from DecoratedImageDescriptor's
 * shared cache.
 */
package com.evrono.scm.views;

import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.Status;
import com.evrono.scm.util.PluginImage;
import com.evrono.scm.util.ui.DecoratedImageDescriptor;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/** Labels of repository objects; WIP objects carry an overlay. */
public class RepositoryDecoratingLabelProvider extends LabelProvider implements ITableLabelProvider {

    @Override
    public String getText(Object element) {
        return RepositoryLabelProvider.getObjectText(element);
    }

    @Override
    public Image getImage(Object element) {
        PluginImage pluginImage = RepositoryLabelProvider.getPluginImage(element);
        if (pluginImage != null && Status.WORK_IN_PROGRESS.getText().equals(
            ((IRepositoryObject) element).getProperty("obj-status").toString())) {
            // Images from this cache are shared and are freed only by
            // DecoratedImageDescriptor.dispose, never by this provider.
            return DecoratedImageDescriptor.getImage(pluginImage.getImageDescriptor(), PluginImage.WIP.getImageDescriptor());
        }
        return pluginImage == null ? null : pluginImage.getImage();
    }

    public String getColumnText(Object element, int columnIndex) {
        return getText(element);
    }

    public Image getColumnImage(Object element, int columnIndex) {
        // Only the first column carries an image, and every column shows the same text.
        return columnIndex == 0 ? getImage(element) : null;
    }
}
