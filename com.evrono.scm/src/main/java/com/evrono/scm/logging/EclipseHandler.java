/*
 * Bridges java.util.logging to the Eclipse log of a plug-in. initialize attaches a handler to the
 * logger named by the bundle's symbolic name, so records logged there or on loggers below it in
 * the dotted name tree reach publish. publish maps the record's level to an IStatus severity and
 * writes the formatted message and any throwable to the plug-in's log.
 */
package com.evrono.scm.logging;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

/** Passes java.util.logging records to the Eclipse log of a plug-in. */
public class EclipseHandler extends Handler
{
    // Kept: the LogManager holds loggers weakly.
    private static Logger logger;
    private final Plugin plugin;

    private EclipseHandler(Plugin plugin)
    {
        this.plugin = plugin;
        // The formatter is used only through formatMessage, which fills in the record's message
        // parameters.
        setFormatter(new SimpleFormatter());
    }

    /** Installs a handler on the logger named after the plug-in's bundle. */
    public static void initialize(Plugin plugin)
    {
        logger = Logger.getLogger(plugin.getBundle().getSymbolicName());
        // Each call adds another handler, so calling initialize twice writes every record twice.
        logger.addHandler(new EclipseHandler(plugin));
    }

    @Override
    public void publish(LogRecord record)
    {
        if (!isLoggable(record))
        {
            return;
        }
        int level = record.getLevel().intValue();
        // SEVERE maps to ERROR and WARNING to WARNING; INFO, CONFIG, FINE and the levels below all
        // map to INFO.
        int severity = level >= Level.SEVERE.intValue() ? IStatus.ERROR
            : level >= Level.WARNING.intValue() ? IStatus.WARNING : IStatus.INFO;
        plugin.getLog().log(new Status(severity, plugin.getBundle().getSymbolicName(),
            getFormatter().formatMessage(record), record.getThrown()));
    }

    @Override
    public void flush()
    {
    }

    @Override
    public void close()
    {
    }
}
