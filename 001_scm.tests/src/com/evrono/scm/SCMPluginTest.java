package com.evrono.scm;

import static org.junit.Assert.*;

import com.evrono.scm.repository.ITask;
import com.evrono.scm.repository.impl.Version;
import com.evrono.scm.views.configurations.Configuration;
import com.evrono.scm.views.configurations.ConfigurationsList;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

public class SCMPluginTest
{
    @Test
    public void startAndShutdown() throws Exception
    {
        List<IStatus> logged = new ArrayList<>();
        ILogListener listener = (status, plugin) -> logged.add(status);
        Platform.addLogListener(listener);
        Logger.getLogger(SCMPluginTest.class.getName()).severe("logged");
        Platform.removeLogListener(listener);
        assertEquals(SCMPlugin.ID, logged.get(0).getPlugin());
        assertEquals(IStatus.ERROR, logged.get(0).getSeverity());
        assertTrue(Arrays.asList(Platform.getAdapterManager().computeAdapterTypes(Version.class)).contains(
            ITask.class.getName()));

        Configuration configuration = ConfigurationsList.INSTANCE.getConfiguration(
            TestRepository.project("plugin", "main", "lead"));
        configuration.getWorkspace();
        Field field = SCMPlugin.class.getDeclaredField("INSTANCE");
        field.setAccessible(true);
        assertTrue(((SCMPlugin) field.get(null)).preShutdown(PlatformUI.getWorkbench(), false));
        assertFalse(configuration.getSession().isLoggedIn());
    }
}
