/*
 * Lists fifteen named permissions, each with the upper-case, hyphenated text used to look it up.
 */
package com.evrono.scm.repository;

public enum UserPermission
{
    CHANGE_FINDER("CHANGE-FINDER"),
    DEPLOYMENT_MENU("DEPLOYMENT-MENU"),
    DOC_OBJECTS("DOC-OBJECTS"),
    IMPORT("IMPORT"),
    MODULE("MODULE"),
    OBJECT("OBJECT"),
    ORPHANS_ALLOWED("ORPHANS-ALLOWED"),
    PCODE_OBJECTS("PCODE-OBJECTS"),
    PDBASE_OBJECTS("PDBASE-OBJECTS"),
    PFIELD_OBJECTS("PFIELD-OBJECTS"),
    PFILE_OBJECTS("PFILE-OBJECTS"),
    RELEASE_MENU("RELEASE-MENU"),
    TASK_COMPLETE("TASK-COMPLETE"),
    TASK_CREATE("TASK-CREATE"),
    UPDATE_SCHEMA("UPDATE-SCHEMA");

    private String text;

    private UserPermission(String text)
    {
        this.text = text;
    }

    /**
     * Unlike the other lookups in this package, this uses equals and is therefore case-sensitive:
     * TASK-CREATE gives TASK_CREATE, but task-create, TASK_CREATE or null all give null.
     */
    public static UserPermission getUserPermission(String string)
    {
        for (UserPermission userPermission : UserPermission.values())
        {
            if (userPermission.text.equals(string))
            {
                return userPermission;
            }
        }
        return null;
    }
}
