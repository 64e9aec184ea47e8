/*
 * A database connection record that splits its aliases column into names.
 */
package com.evrono.scm.repository.impl;

import com.evrono.scm.repository.IDatabaseConnection;

public class DatabaseConnection extends CachedObject implements IDatabaseConnection
{
    /** @return the comma-separated aliases, none when empty */
    public String[] getAliases()
    {
        String aliases = getString(ALIASES).trim();
        // For " a , b ", trimming and then splitting give [a, b].
        return aliases.length() == 0 ? new String[0] : aliases.split("\\s*,\\s*");
    }
}
