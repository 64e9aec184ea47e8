/*
 * Provides one image per constant, loaded from the plug-in's icons folder by lower-cased name and
 * kept in the plug-in's image registry after first use.
 */
package com.evrono.scm.util;

import com.evrono.scm.SCMPlugin;

import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;

/** Images of /icons/&lt;name&gt;.gif, else a blank 16x16 placeholder. */
public enum PluginImage {
    ALIAS, GROUP, OBJECT, SEQUENCE, TASK, VERSION, WHERE_USED, WIP, WORKSPACE, XREF;

    public ImageDescriptor getImageDescriptor() {
        ImageRegistry images = SCMPlugin.getImages();
        ImageDescriptor descriptor = images.getDescriptor(name());
        // Only the first request builds a descriptor; later requests find it in the registry under
        // the constant's name. For example, WHERE_USED looks for /icons/where_used.gif.
        if (descriptor == null) {
            URL url = SCMPlugin.getURL("/icons/" + name().toLowerCase() + ".gif");
            if (url == null) {
                // The placeholder is a 1-bit image whose pixel value 0, the white palette entry,
                // is transparent, and it supplies data only at 100% zoom.
                ImageData blank = new ImageData(16, 16, 1, new PaletteData(new RGB(255, 255, 255), new RGB(0, 0, 0)));
                blank.transparentPixel = 0;
                descriptor = ImageDescriptor.createFromImageDataProvider(zoom -> zoom == 100 ? blank : null);
            } else {
                descriptor = ImageDescriptor.createFromURL(url);
            }
            images.put(name(), descriptor);
        }
        return descriptor;
    }

    public Image getImage() {
        // Calling getImageDescriptor first ensures the registry holds a descriptor to create the
        // image from.
        getImageDescriptor();
        return SCMPlugin.getImages().get(name());
    }
}
