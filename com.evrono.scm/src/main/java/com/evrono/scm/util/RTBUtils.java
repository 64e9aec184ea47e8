package com.evrono.scm.util;

import com.evrono.scm.property.IProperty;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.ITask;

/** Helpers around repository values. */
public class RTBUtils
{
    private RTBUtils()
    {
    }

    /** @return the version number zero-padded to 6 digits, e.g. "000042" */
    public static String getVersionText(String version)
    {
        StringBuilder text = new StringBuilder(version);
        while (text.length() < 6)
        {
            text.insert(0, '0');
        }
        return text.toString();
    }

    /** @return true when the task number is that of the user's active task in the object's repository */
    public static boolean isActive(IRepositoryObject object, IProperty taskNum)
    {
        ITask activeTask = object.getRepository().getSession().getActiveTask();
        return activeTask != null && activeTask.getProperty("task-num").valueEquals(taskNum);
    }
}
