// Stand-in for the 4GL IDE's project propath. It keeps the entries in the project's file .propath,
// one line per entry: type, path and name separated by tabs.
package com.openedge.pdt.text.project;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;

public class ProjectPropath
{
    private final IFile file;
    private PropathEntry[] entries = new PropathEntry[0];

    /**
     * This stub reads .propath as tab-separated lines, whereas the IDE stores its .propath file as
     * XML.
     */
    public ProjectPropath(IProject project) throws Exception
    {
        this.file = project.getFile(".propath");
        if (file.exists())
        {
            List<PropathEntry> list = new ArrayList<PropathEntry>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(file.getContents(true),
                StandardCharsets.UTF_8)))
            {
                for (String line = reader.readLine(); line != null; line = reader.readLine())
                {
                    String[] fields = line.split("\t", 3);
                    PropathEntry entry = new PropathEntry(fields[0]);
                    entry.setPath(fields.length > 1 ? fields[1] : "");
                    entry.setName(fields.length > 2 ? fields[2] : "");
                    list.add(entry);
                }
            }
            this.entries = list.toArray(entries);
        }
    }

    public PropathEntry[] getPropathEntries()
    {
        return entries.clone();
    }

    public void setPropathEntries(PropathEntry[] entries)
    {
        this.entries = entries.clone();
    }

    public void savePropathFile() throws Exception
    {
        StringBuilder text = new StringBuilder();
        for (PropathEntry entry : entries)
        {
            text.append(entry.getType()).append('\t').append(entry.getPath()).append('\t').append(entry.getName())
                .append('\n');
        }
        ByteArrayInputStream contents = new ByteArrayInputStream(text.toString().getBytes(StandardCharsets.UTF_8));
        if (file.exists())
        {
            file.setContents(contents, true, false, null);
        }
        else
        {
            file.create(contents, true, null);
        }
    }
}
