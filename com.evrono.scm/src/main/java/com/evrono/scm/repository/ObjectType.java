/*
 * Lists the five kinds of repository object, each paired with a UserPermission and with a text
 * form equal to its constant name. FILE_TYPES and SCHEMA_TYPES split the five between them with no
 * overlap, so for every constant exactly one of isFileType and isSchemaType is true.
 */
package com.evrono.scm.repository;

import java.util.EnumSet;

public enum ObjectType
{
    PDBASE("PDBASE", UserPermission.PDBASE_OBJECTS), 
    PFILE("PFILE", UserPermission.PFILE_OBJECTS), 
    PFIELD("PFIELD", UserPermission.PFIELD_OBJECTS), 
    PCODE("PCODE", UserPermission.PCODE_OBJECTS), 
    DOC("DOC", UserPermission.DOC_OBJECTS);
    
    public static final EnumSet<ObjectType> FILE_TYPES = EnumSet.of(DOC, PCODE);
    public static final EnumSet<ObjectType> SCHEMA_TYPES = EnumSet.of(PDBASE, PFILE, PFIELD);

    private String text;
    private UserPermission userPermission;

    private ObjectType(String text, UserPermission userPermission)
    {
        this.text = text;
        this.userPermission = userPermission;
    }

    public String getText()
    {
        return this.text;
    }
    
    public UserPermission getUserPermission()
    {
    	return this.userPermission;
    }

    public boolean isFileType()
    {
        return FILE_TYPES.contains(this);
    }

    public boolean isSchemaType()
    {
        return SCHEMA_TYPES.contains(this);
    }

    /**
     * Matches text case-insensitively, so pfile gives PFILE; unknown text or null gives null
     * rather than an exception.
     */
    public static ObjectType getObjectType(String string)
    {
        for (ObjectType objectType : ObjectType.values())
        {
            if (objectType.text.equalsIgnoreCase(string))
            {
                return objectType;
            }
        }
        return null;
    }
}
