package com.evrono.scm.util;

import java.util.ArrayList;
import java.util.Iterator;

/** A list that may be changed while it is iterated: iterators walk a snapshot. */
public class SafeList<E> extends ArrayList<E>
{
    private static final long serialVersionUID = 1L;

    @Override
    public Iterator<E> iterator()
    {
        return new ArrayList<E>(this).iterator();
    }
}
