/*
 * Adapts projects, versions and workspace objects to related repository records for the Eclipse
 * adapter mechanism, with INSTANCE as the shared factory. getAdapter picks a branch by the
 * adaptable's kind and the requested type, using the records' own accessors and, for a version's
 * task, one server call in getTask. A non-null result is wrapped by ProjectReference together with
 * the adaptable. Any failure is logged and yields null, so callers see a missing adapter instead
 * of an exception.
 */
package com.evrono.scm.repository.adapterfactory;

import com.galletro.open4gl.ResultSetHolder;
import com.evrono.scm.proxy.rtbTaskProxy;
import com.evrono.scm.repository.IConfiguration;
import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.IVersion;
import com.evrono.scm.repository.IWhereUsedReferences;
import com.evrono.scm.repository.IWorkspace;
import com.evrono.scm.repository.IWorkspaceObject;
import com.evrono.scm.repository.impl.Task;
import com.evrono.scm.util.ProjectReference;
import com.evrono.scm.views.configurations.ConfigurationsList;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdapterFactory;

/** Adapts versions, workspace objects and projects; results keep the adaptable's project. */
public class RepositoryAdapterFactory implements IAdapterFactory
{
    public static final RepositoryAdapterFactory INSTANCE = new RepositoryAdapterFactory();
    private static final Logger LOGGER = Logger.getLogger(RepositoryAdapterFactory.class.getName());

    public <T> T getAdapter(Object adaptableObject, Class<T> adapterType)
    {
        try
        {
            Object adapter = null;
            // A project adapts only to its workspace, through its configuration; a project with no
            // configuration gives null, and getWorkspace may log the session in first.
            if (adaptableObject instanceof IProject && adapterType == IWorkspace.class)
            {
                IConfiguration configuration = ConfigurationsList.INSTANCE.getConfiguration((IProject) adaptableObject);
                adapter = configuration == null ? null : configuration.getWorkspace();
            }
            else if (adaptableObject instanceof IVersion)
            {
                IVersion version = (IVersion) adaptableObject;
                // The workspace object is fetched before the requested type is checked, so this
                // lookup also runs when a task is asked for.
                IWorkspaceObject workspaceObject = version.getWorkspaceObject();
                if (adapterType == IWorkspaceObject.class)
                {
                    adapter = workspaceObject;
                }
                else if (adapterType == IWorkspace.class && workspaceObject != null)
                {
                    adapter = workspaceObject.getWorkspace();
                }
                else if (adapterType == ITask.class)
                {
                    adapter = getTask(version);
                }
            }
            else if (adaptableObject instanceof IWorkspaceObject)
            {
                IWorkspaceObject workspaceObject = (IWorkspaceObject) adaptableObject;
                if (adapterType == IVersion.class)
                {
                    adapter = workspaceObject.getVersion();
                }
                else if (adapterType == IWhereUsedReferences.class)
                {
                    // A workspace object serves as its own where-used references, since
                    // IWorkspaceObject extends IWhereUsedReferences.
                    adapter = workspaceObject;
                }
                else if (adapterType == IWorkspace.class)
                {
                    adapter = workspaceObject.getWorkspace();
                }
            }
            // The cast checks the result against the requested type; a mismatch throws
            // ClassCastException, which the catch below turns into null like any other failure.
            return adapter == null ? null : ProjectReference.wrap(adapterType.cast(adapter), adaptableObject,
                adapterType);
        }
        catch (Exception e)
        {
            LOGGER.log(Level.WARNING, e.toString(), e);
            return null;
        }
    }

    /**
     * These are the types this factory can be asked for; combinations that getAdapter does not
     * handle give null.
     */
    public Class<?>[] getAdapterList()
    {
        return new Class<?>[] { IWorkspace.class, IWorkspaceObject.class, ITask.class, IVersion.class,
            IWhereUsedReferences.class };
    }

    /**
     * Reads the version's task by its task-num column and makes a Task of the first row, or null
     * when the server returns none.
     */
    private static ITask getTask(IVersion version) throws Exception
    {
        rtbTaskProxy taskProxy = version.proxies().createAO_rtbTaskProxy();
        try
        {
            int taskNumber = version.getProperty("task-num").toInt();
            ResultSetHolder resultSetHolder = new ResultSetHolder();
            LOGGER.fine("rtbTaskProxy.rtbGetTask(" + taskNumber + ")");
            // The call and the read of its result set happen while holding the session's proxies,
            // as other server calls do.
            synchronized (version.proxies())
            {
                taskProxy.rtbGetTask(taskNumber, resultSetHolder);
                return version.getRepository().get(Task.class, resultSetHolder);
            }
        }
        finally
        {
            // Released in finally, so a failed call still frees the proxy.
            taskProxy._release();
        }
    }
}
