package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IXRef;
import com.evrono.scm.repository.XRefType;

/** A cross-reference of an object: what it refers to. */
public class XRef extends CachedObject implements IXRef
{
    public XRefType getXRefType()
    {
        return XRefType.getXRefType(getString("xref-type"));
    }
}
