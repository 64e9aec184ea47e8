/*
 * Maps a repository object to its display text and icon by testing its interfaces in a fixed
 * order. Text comes from one or two named properties per kind, and images come from PluginImage
 * constants. The order matters when an object implements several interfaces, since the first match
 * wins.
 */
package com.evrono.scm.views;

import com.evrono.scm.repository.IDatabaseAlias;
import com.evrono.scm.repository.IDatabaseConnection;
import com.evrono.scm.repository.IDatabaseSequence;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWhereUsed;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceGroup;
import com.evrono.scm.repository.IWorkspaceModule;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.IXRef;
import com.evrono.scm.util.PluginImage;
import com.evrono.scm.util.RTBUtils;

import org.eclipse.swt.graphics.Image;

/** Text and image of every kind of repository object. */
public class RepositoryLabelProvider {

    public static String getObjectText(Object object) {
        // Versions read as the object name, a space and the version zero-padded to six digits, so
        // object "x.p" with version "42" gives "x.p 000042".
        if (object instanceof IVersion) {
            IVersion version = (IVersion) object;
            return text(version, "object") + " " + RTBUtils.getVersionText(text(version, "version"));
        }
        if (object instanceof ITask) {
            // Tasks read as the task number and the summary, separated by a space.
            return text((ITask) object, "task-num") + " " + text((ITask) object, "summary");
        }
        // Each remaining kind names the single property shown, and IWorkspaceObject and IWhereUsed
        // both use "object". IWorkspace is tested first here but IWorkspaceObject first in
        // getPluginImage, so an object of both kinds is labelled by workspace id and pictured as
        // an object.
        String name = object instanceof IWorkspace ? "wspace-id"
            : object instanceof IWorkspaceObject || object instanceof IWhereUsed ? "object"
            : object instanceof IXRef ? "reference"
            : object instanceof IDatabaseAlias ? "alias-name"
            : object instanceof IDatabaseSequence ? "rtb_seq-name"
            : object instanceof IWorkspaceGroup ? "obj-group"
            : object instanceof IWorkspaceModule ? "pmod"
            : object instanceof IDatabaseConnection ? IDatabaseConnection.LDB_NAME : null;
        // Kinds not listed fall back to toString, and null gives an empty string rather than
        // failing.
        return name != null ? text((IRepositoryObject) object, name) : object == null ? "" : object.toString();
    }

    public static Image getObjectImage(Object object) {
        PluginImage pluginImage = getPluginImage(object);
        return pluginImage == null ? null : pluginImage.getImage();
    }

    /**
     * Package-private so the decorating provider can reach the descriptor as well as the image;
     * any other IRepositoryObject gets the group image, and a non-repository object or null gets
     * none.
     */
    static PluginImage getPluginImage(Object object) {
        return object instanceof IVersion ? PluginImage.VERSION
            : object instanceof IWorkspaceObject ? PluginImage.OBJECT
            : object instanceof IWorkspace ? PluginImage.WORKSPACE
            : object instanceof ITask ? PluginImage.TASK
            : object instanceof IWhereUsed ? PluginImage.WHERE_USED
            : object instanceof IXRef ? PluginImage.XREF
            : object instanceof IDatabaseAlias ? PluginImage.ALIAS
            : object instanceof IDatabaseSequence ? PluginImage.SEQUENCE
            : object instanceof IRepositoryObject ? PluginImage.GROUP : null;
    }

    private static String text(IRepositoryObject object, String name) {
        return object.getProperty(name).toString();
    }
}
