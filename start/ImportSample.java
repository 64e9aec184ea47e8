import java.lang.reflect.Method;
import java.util.Map;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Registers the folder WORKSPACE/NAME (which holds a .project) as a project of the Eclipse
 * workspace WORKSPACE, headless, so the workbench shows it. Run by start.sh as a single-file
 * program: java -cp org.eclipse.osgi.jar ImportSample.java CONFIG_DIR WORKSPACE NAME
 */
public class ImportSample {
    public static void main(String[] a) throws Exception {
        EclipseStarter.setInitialProperties(Map.of("osgi.configuration.area", a[0],
            "osgi.instance.area", a[1], "eclipse.ignoreApp", "true", "osgi.noShutdown", "true", "osgi.clean", "true"));
        BundleContext ctx = EclipseStarter.startup(new String[0], null);
        try {
            Bundle res = null;
            for (Bundle b : ctx.getBundles()) {
                if ("org.eclipse.core.resources".equals(b.getSymbolicName())) res = b;
            }
            res.start();
            Object ws = res.loadClass("org.eclipse.core.resources.ResourcesPlugin")
                .getMethod("getWorkspace").invoke(null);
            Object project = call(call(ws, "getRoot"), "getProject", a[2]);
            if (!(Boolean) call(project, "exists")) call(project, "create", (Object) null);
            call(project, "open", (Object) null);
            call(ws, "save", true, null);
        } finally {
            EclipseStarter.shutdown();
        }
    }

    /** Calls the public method NAME of O that takes as many arguments as given. */
    static Object call(Object o, String name, Object... args) throws Exception {
        for (Method m : o.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                return m.invoke(o, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
