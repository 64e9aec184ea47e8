/*
 * A database alias record with no behaviour beyond CachedObject.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IDatabaseAlias;

public class DatabaseAlias extends CachedObject implements IDatabaseAlias
{
}
