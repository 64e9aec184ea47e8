package com.evrono.scm;

import com.evrono.scm.logging.EclipseHandler;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.adapterfactory.RepositoryAdapterFactory;
import com.evrono.scm.repository.impl.Session;
import com.evrono.scm.resource.ResourceMonitors;
import com.evrono.scm.util.ui.DecoratedImageDescriptor;

import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Roundtable plugin
 */
public class SCMPlugin extends AbstractUIPlugin implements IWorkbenchListener
{
    /**
     * The ID of this plug-in
     */
    public static final String ID = SCMPlugin.class.getPackage().getName();

    // The shared plug-in instance
    private static SCMPlugin INSTANCE;
    // The image registry for this plugin.
    private ImageRegistry imageRegistry;

    /**
     * The constructor.
     */
    public SCMPlugin()
    {
        super();
        // Every static accessor goes through INSTANCE, so they only work between construction and
        // stop(), which sets it back to null.
        INSTANCE = this;
    }

    /**
     * @return the dialog settings
     */
    public static IDialogSettings getPluginSettings()
    {
        return INSTANCE.getDialogSettings();
    }

    /**
     * @return the preference store
     */
    public static IPreferenceStore getPrefStore()
    {
        return INSTANCE.getPreferenceStore();
    }

    /**
     * @return the preferences
     */
    public static Preferences getPrefs()
    {
        return INSTANCE.getPluginPreferences();
    }

    /**
     * Saves the preferences
     */
    public static void savePrefs()
    {
        INSTANCE.savePluginPreferences();
    }

    /**
     * @return the image registry
     */
    public static ImageRegistry getImages()
    {
        return INSTANCE.imageRegistry;
    }

    /**
     * @return the path where to save preferences and other data
     */
    public static IPath getSaveLocation()
    {
        return INSTANCE.getStateLocation();
    }

    /**
     * @param path the path of a file in the plugin bundle, i.e. icons/arrow.gif
     * @return the URL of a file in the plugin bundle
     */
    public static URL getURL(String path)
    {
        // The "$nl$" prefix lets FileLocator try a locale-specific copy of the file before the
        // plain path. The result is null when neither exists.
        return FileLocator.find(INSTANCE.getBundle(), new Path("$nl$").append(path), null);
    }

    /**
     * @return the name of the plugin
     */
    public static String getName()
    {
        // If the bundle manifest has no such header, get returns null and toString throws.
        return INSTANCE.getBundle().getHeaders().get("Bundle-Name").toString();
    }

    /**
     * @return the version of the plug-in
     */
    public static String getVersion()
    {
        return INSTANCE.getBundle().getHeaders().get("Bundle-Version").toString();
    }

    @Override
    public void start(BundleContext context) throws Exception
    {
        // super.start must run first so the state location, preferences and image registry exist.
        // Logging is set up next so the later steps can log.
        super.start(context);
        EclipseHandler.initialize(INSTANCE);
        // The registry is cached in a field so stop() can dispose it after INSTANCE handling
        // begins.
        imageRegistry = getImageRegistry();
        Platform.getAdapterManager().registerAdapters(RepositoryAdapterFactory.INSTANCE, IRepositoryObject.class);
        ResourceMonitors.start(this);
        PlatformUI.getWorkbench().addWorkbenchListener(this);
    }

    @Override
    public void stop(BundleContext context) throws Exception
    {
        // Teardown runs in the reverse order of start(). The workbench listener goes first so no
        // shutdown callback arrives while monitors and adapters are being removed.
        PlatformUI.getWorkbench().removeWorkbenchListener(this);
        ResourceMonitors.stop();
        Platform.getAdapterManager().unregisterAdapters(RepositoryAdapterFactory.INSTANCE);
        imageRegistry.dispose();
        DecoratedImageDescriptor.dispose();
        INSTANCE = null;
        super.stop(context);
    }

    /**
     * Logout all sessions
     * 
     * @see org.eclipse.ui.IWorkbenchListener#preShutdown(org.eclipse.ui.IWorkbench, boolean)
     */
    public boolean preShutdown(IWorkbench workbench, boolean forced)
    {
        // Every session is logged out before the workbench closes. Returning true means this
        // listener never vetoes shutdown.
        Session.logoutAll();
        return true;
    }

    /**
     * @see org.eclipse.ui.IWorkbenchListener#postShutdown(org.eclipse.ui.IWorkbench)
     */
    public void postShutdown(IWorkbench workbench)
    {
    }
}
