/*
 * Describes a schema change as a node in a tree: each change can have a parent and children,
 * carries a selection flag, and reports a SchemaChangeType and a SchemaChangeAction. The ten
 * string constants use capitalised values such as ChangeNum and PhysName.
 */
package com.evrono.scm.repository;

import java.util.List;

public interface ISchemaChange extends IRepositoryObject
{
    public static final String ACTION = "Action";
    public static final String CHANGE_NUM = "ChangeNum";
    public static final String DB = "DB";
    public static final String INDICES = "Indices";
    public static final String IS_SELECTED = "IsSelected";
    public static final String OBJECT_TYPE = "ObjectType";
    public static final String PARENT = "Parent";
    public static final String PARENT_TYPE = "ParentType";
    public static final String PHYS_NAME = "PhysName";
    public static final String PREVIOUS_NAME = "PreviousName";

    public void setParent(ISchemaChange parent);

    public ISchemaChange getParent();

    /**
     * setParent and addChild are separate calls, so keeping both sides of a parent-child link
     * consistent is left to the implementation or the caller.
     */
    public void addChild(ISchemaChange child);

    public void removeChild(ISchemaChange child);

    public List<ISchemaChange> getChildren();

    public void setSelected(boolean selected);

    public boolean isSelected();

    public SchemaChangeType getType();

    public SchemaChangeAction getAction();
}
