/*
 * Read-only repository side of a compare for one version. As a folder-type node it has one text
 * child per part, built from version.getPartContents(). The differencer pairs these children with
 * the other side's children through equals and hashCode, which use only the part number. If
 * reading the parts fails, the error is logged and the node has no children, so this side looks
 * empty in the compare.
 */
package com.evrono.scm.actions.compare;

import com.evrono.scm.repository.IVersion;
import com.evrono.scm.views.RepositoryLabelProvider;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.compare.BufferedContent;
import org.eclipse.compare.ITypedElement;
import org.eclipse.compare.structuremergeviewer.IStructureComparator;
import org.eclipse.swt.graphics.Image;

/** The read-only side of a compare: one child per part of the version, read from the server. */
public class CompareVersionNode implements NoDifferenceHandler, IStructureComparator, ITypedElement {

    private static final Logger LOGGER = Logger.getLogger(CompareVersionNode.class.getName());

    private IVersion version;

    public CompareVersionNode(IVersion version) {
        this.version = version;
    }

    public String getName() {
        return RepositoryLabelProvider.getObjectText(version);
    }

    public Image getImage() {
        return RepositoryLabelProvider.getObjectImage(version);
    }

    public String getType() {
        return ITypedElement.FOLDER_TYPE;
    }

    public Object[] getChildren() {
        ArrayList<PartNode> list = new ArrayList<PartNode>();
        try {
            for (Map.Entry<Integer, String> entry : version.getPartContents().entrySet()) {
                list.add(new PartNode(entry.getKey(), entry.getValue()));
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.toString(), e);
        }
        return list.toArray();
    }

    /**
     * This side holds no state, so nothing is done when no difference is found.
     */
    public void doNoDifference() {
    }

    public <T> T getAdapter(Class<T> adapter) {
        // With no adapters, this side never supplies files to edit.
        return null;
    }

    /** One part; parts match across both sides by part number (the hash code). */
    private class PartNode extends BufferedContent implements ITypedElement {

        private int part;
        private String text;

        private PartNode(int part, String text) {
            this.part = part;
            this.text = text;
        }

        @Override
        protected InputStream createStream() {
            // getBytes uses the platform default charset to turn the part text into the stream the
            // compare reads.
            return new ByteArrayInputStream(text.getBytes());
        }

        public String getName() {
            // With object property abc, part 1 is named abc and part 3 is named abc (3).
            return version.getProperty("object").toString() + (part > 1 ? " (" + part + ")" : "");
        }

        public Image getImage() {
            return null;
        }

        public String getType() {
            return ITypedElement.TEXT_TYPE;
        }

        @Override
        public boolean equals(Object other) {
            // Any ITypedElement with the same hash matches, such as a
            // CompareWorkspaceObjectPartNode for the same part number. Equal nodes therefore share
            // hash codes, as the contract requires.
            return other instanceof ITypedElement && other.hashCode() == part;
        }

        @Override
        public int hashCode() {
            return part;
        }
    }
}
