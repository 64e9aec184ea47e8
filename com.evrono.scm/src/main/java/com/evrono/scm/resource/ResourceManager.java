/*
 * Manages the Eclipse files and folders the plug-in writes into projects for workspace objects.
 * Each written resource carries a persistent property under one qualified name: files hold the
 * JAXB XML of the record they came from, and folders created along the way hold an empty string.
 * writeFile sets this property. getXMLWorkspaceObject and getWorkspaceObject read it back to find
 * the server object, and deconfigureProject uses its presence to find what to delete. getFiles
 * derives part file paths from an object's pmod, object name and part count, and deleteFiles
 * applies them to every project configured for the object's workspace.
 */
package com.evrono.scm.resource;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.SCMPlugin;
import com.evrono.scm.proxy.rtbObjectProxy;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.IProjectReference;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.impl.WorkspaceObject;
import com.evrono.scm.util.ProjectReference;
import com.evrono.scm.views.configurations.Configuration;
import com.evrono.scm.views.configurations.ConfigurationsList;
import com.evrono.scm.xml.XMLWorkspaceObject;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.bind.JAXB;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.osgi.service.prefs.BackingStoreException;

/** Files and folders written into a project, marked by a persistent property. */
public class ResourceManager
{
    private static final Logger LOGGER = Logger.getLogger(ResourceManager.class.getName());
    /**
     * Any non-null value of this property, even the empty string, marks a resource for removal by
     * deconfigureProject.
     */
    private static final QualifiedName RECORD = new QualifiedName(SCMPlugin.ID, "XMLWorkspaceObject");

    private ResourceManager()
    {
    }

    /** Removes the files, emptied folders and project settings the plug-in wrote. */
    public static void deconfigureProject(IProject project) throws CoreException
    {
        final List<IResource> resources = new ArrayList<IResource>();
        // The visitor returns true for every resource so the walk descends into all folders. The
        // project itself is never collected.
        project.accept(resource -> {
            if (resource.getType() != IResource.PROJECT && resource.getPersistentProperty(RECORD) != null)
            {
                resources.add(resource);
            }
            return true;
        });
        // Children come before their folders.
        Collections.reverse(resources);
        // Every collected file is deleted. A collected folder is deleted only if it is empty at
        // that point, so a folder that still holds unmarked resources is kept.
        for (IResource resource : resources)
        {
            if (resource.getType() == IResource.FILE || ((IFolder) resource).members().length == 0)
            {
                resource.delete(true, null);
            }
        }
        try
        {
            // Flushing an emptied node deletes its settings file.
            IEclipsePreferences node = new ProjectScope(project).getNode(SCMPlugin.ID);
            // clear removes every key stored under the plug-in's node for this project. flush
            // writes the change, and a BackingStoreException from either call is rethrown as a
            // CoreException.
            node.clear();
            node.flush();
        }
        catch (BackingStoreException e)
        {
            throw new CoreException(new Status(IStatus.ERROR, SCMPlugin.ID, e.toString(), e));
        }
    }

    /** @return the task's project folder, named after its task directory */
    public static IFolder getFolder(ITask task, boolean create) throws CoreException
    {
        // The folder takes the last segment of the task directory, so a directory ending in
        // "/tasks/T12" gives folder "T12". A path with no segments gives null, and the name falls
        // back to "Task_" plus the task number.
        String name = new Path(task.getProperty("task-directory").toString()).lastSegment();
        IFolder folder = getProject(task).getFolder(name == null ? "Task_" + task.getProperty("task-num") : name);
        // With create false, the returned handle may point at a folder that does not exist yet.
        if (create)
        {
            createFolders(folder);
        }
        return folder;
    }

    /** Deletes the object's part files in every project of its workspace, except those open in an editor. */
    public static void deleteFiles(IWorkspaceObject workspaceObject) throws Exception
    {
        // getFiles needs a project-bound object, so the object is wrapped with ProjectReference
        // for each configuration's project before its paths are computed.
        for (IConfiguration configuration : ConfigurationsList.INSTANCE.getConfigurations(workspaceObject
            .getWorkspace()))
        {
            for (IFile file : getFiles(ProjectReference.create(workspaceObject, configuration.getProject(),
                IWorkspaceObject.class)))
            {
                // Null entries stand for absent parts. Files currently open in an editor are
                // skipped.
                if (file != null && file.exists() && !EditorPartMonitor.isOpenFile(file))
                {
                    LOGGER.fine("delete " + file);
                    file.delete(true, null);
                }
            }
        }
    }

    /** @return the workspace object a project file was written for, seen through the project, or null */
    public static IWorkspaceObject getWorkspaceObject(IFile file) throws Exception
    {
        XMLWorkspaceObject xmlWorkspaceObject = getXMLWorkspaceObject(file);
        Configuration configuration = ConfigurationsList.INSTANCE.getConfiguration(file.getProject());
        if (xmlWorkspaceObject == null || configuration == null)
        {
            return null;
        }
        // The object is fetched from the server through the configuration's workspace proxies,
        // using the workspace id, type and name stored in the file's record.
        IWorkspace workspace = configuration.getWorkspace();
        rtbObjectProxy objectProxy = workspace.proxies().createAO_rtbObjectProxy();
        try
        {
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbObjectProxy.rtbGetObject(" + xmlWorkspaceObject.getWorkspaceId() + ","
                + xmlWorkspaceObject.getObjectType() + "," + xmlWorkspaceObject.getObject() + ")");
            IWorkspaceObject workspaceObject;
            synchronized (workspace.proxies())
            {
                objectProxy.rtbGetObject(xmlWorkspaceObject.getWorkspaceId(), xmlWorkspaceObject.getObjectType(),
                    xmlWorkspaceObject.getObject(), resultSetHolder);
                workspaceObject = workspace.getRepository().get(WorkspaceObject.class, resultSetHolder);
            }
            // A missing object yields null. A found one is wrapped with the file's own project, so
            // project-based lookups such as getFiles work on it.
            return workspaceObject == null ? null
                : ProjectReference.create(workspaceObject, file.getProject(), IWorkspaceObject.class);
        }
        finally
        {
            objectProxy._release();
        }
    }

    public static XMLWorkspaceObject getXMLWorkspaceObject(IFile file) throws CoreException
    {
        String text = file.getPersistentProperty(RECORD);
        // The stored text is the XML written by writeFile; when no property is stored, null is
        // returned without calling JAXB.
        return text == null ? null : JAXB.unmarshal(new StringReader(text), XMLWorkspaceObject.class);
    }

    /** @return the part files: index part - 1, WRX at 9, null where there is no such part */
    public static IFile[] getFiles(IWorkspaceObject workspaceObject)
    {
        // The array has WRX_PART slots: regular parts fill indexes 0 to WRX_PART - 2, and the last
        // slot is the WRX file. For example, with part-count 3, pmod "m" and object "a.p", the
        // files are m/a.p, m/a.p.2 and m/a.p.3, plus m/a.wrx in the last slot when hasWRXPart is
        // true.
        IFile[] files = new IFile[IWorkspaceObject.WRX_PART];
        IProject project = getProject(workspaceObject);
        IPath path = new Path(workspaceObject.getProperty("pmod").toString()).append(
            workspaceObject.getProperty("object").toString());
        // Parts numbered WRX_PART or higher never get a file even if part-count is larger, which
        // keeps the index inside the array.
        for (int part = 1; part <= workspaceObject.getPartCount() && part < IWorkspaceObject.WRX_PART; ++part)
        {
            files[part - 1] = project.getFile(part == 1 ? path : path.addFileExtension(Integer.toString(part)));
        }
        if (workspaceObject.hasWRXPart())
        {
            files[IWorkspaceObject.WRX_PART - 1] = project.getFile(path.removeFileExtension().addFileExtension("wrx"));
        }
        return files;
    }

    /** Writes a part file, creating its folders, and records the part in it. */
    public static void writeFile(IFile file, IWorkspaceObject workspaceObject, int part, String contents)
        throws Exception
    {
        // The file's project must have a configuration, because its repository and user go into
        // the stored record.
        Configuration configuration = ConfigurationsList.INSTANCE.getConfiguration(file.getProject());
        createFolders(file.getParent());
        // The contents are encoded with the file's own charset, so the bytes match the encoding
        // Eclipse uses for that file.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(contents.getBytes(file.getCharset()));
        if (file.exists())
        {
            // With force true the write proceeds even if the resource is out of sync with the file
            // system, and keepHistory false records no local history entry.
            file.setContents(inputStream, true, false, null);
        }
        else
        {
            file.create(inputStream, true, null);
        }
        StringWriter writer = new StringWriter();
        JAXB.marshal(new XMLWorkspaceObject(configuration.getRepository(), workspaceObject.getProperty("wspace-id")
            .toString(), configuration.getUser(), workspaceObject.getObjectType().getText(), workspaceObject
            .getProperty("object").toString(), workspaceObject.getProperty("pmod").toString(), part), writer);
        // The record is stored only after the contents are written, so an exception during the
        // write leaves the file unmarked.
        file.setPersistentProperty(RECORD, writer.toString());
    }

    private static void createFolders(IContainer container) throws CoreException
    {
        // The recursion creates missing parents first and stops at an existing folder or at the
        // project, whose type is not FOLDER. Each new folder is marked with the empty string so
        // that deconfigureProject can remove it once it is empty.
        if (container.getType() == IResource.FOLDER && !container.exists())
        {
            createFolders(container.getParent());
            ((IFolder) container).create(true, true, null);
            container.setPersistentProperty(RECORD, "");
        }
    }

    private static IProject getProject(Object object)
    {
        // Any object that does not implement IProjectReference fails here with a
        // ClassCastException.
        return ((IProjectReference) object).getProject();
    }
}
