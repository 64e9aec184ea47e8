package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IWhereUsed;
import com.evrono.scm.repository.XRefType;

/** An object that refers to another object. */
public class WhereUsed extends CachedObject implements IWhereUsed
{
    public XRefType getXRefType()
    {
        return XRefType.getXRefType(getString("xref-type"));
    }
}
