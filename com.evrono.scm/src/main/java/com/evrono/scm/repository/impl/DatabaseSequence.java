/*
 * A database sequence record with no behaviour beyond CachedObject.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IDatabaseSequence;

public class DatabaseSequence extends CachedObject implements IDatabaseSequence
{
}
