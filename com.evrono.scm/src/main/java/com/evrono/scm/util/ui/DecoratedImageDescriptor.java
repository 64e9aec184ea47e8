/*
 * Composes a base image with an overlay pinned to its bottom right corner and caches the resulting
 * SWT images in a static map keyed by the descriptor pair. getImage creates each pair's image only
 * once. dispose frees every cached image and empties the map, after which the next getImage
 * creates fresh images.
 */
package com.evrono.scm.util.ui;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.resource.CompositeImageDescriptor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;

/** A base image with an overlay at its bottom right, cached until dispose(). */
public class DecoratedImageDescriptor extends CompositeImageDescriptor {

    /**
     * Keys are two-element lists, so equal descriptor pairs share one image; the map is touched
     * only inside synchronized static methods.
     */
    private static final Map<List<ImageDescriptor>, Image> IMAGES = new HashMap<List<ImageDescriptor>, Image>();
    private final ImageDescriptor base;
    private final ImageDescriptor overlay;

    public DecoratedImageDescriptor(ImageDescriptor base, ImageDescriptor overlay) {
        this.base = base;
        this.overlay = overlay;
    }

    public static synchronized Image getImage(ImageDescriptor base, ImageDescriptor overlay) {
        return IMAGES.computeIfAbsent(Arrays.asList(base, overlay),
            key -> new DecoratedImageDescriptor(base, overlay).createImage());
    }

    public static synchronized void dispose() {
        for (Image image : IMAGES.values()) {
            image.dispose();
        }
        IMAGES.clear();
    }

    @Override
    protected void drawCompositeImage(int width, int height) {
        drawImage(createCachedImageDataProvider(base), 0, 0);
        // The overlay offset is the base size minus the overlay size at 100 percent zoom, so a
        // 16x16 base with a 7x8 overlay draws it at (9, 8).
        ImageData overlayData = overlay.getImageData(100);
        drawImage(createCachedImageDataProvider(overlay), width - overlayData.width, height - overlayData.height);
    }

    @Override
    protected Point getSize() {
        // The composite takes the base image's size, so an overlay larger than the base gets a
        // negative offset.
        ImageData data = base.getImageData(100);
        return new Point(data.width, data.height);
    }
}
