/*
 * Declares thirteen string constants and one accessor, getAliases, for a repository object. All
 * constant values are lower-case, most of them hyphenated such as connect-params, unlike the
 * capitalised values in ISchemaChange, so values from the two interfaces cannot be swapped for
 * each other.
 */
package com.evrono.scm.repository;

public interface IDatabaseConnection extends IRepositoryObject
{
    public static final String ACTION = "action";
    public static final String ALIASES = "aliases";
    public static final String CONNECT_PARAMS = "connect-params";
    public static final String DESCRIPTION = "description";
    public static final String HOST = "host";
    public static final String LDB_NAME = "ldbname";
    public static final String NET_PROTOCOL = "net-protocol";
    public static final String OBJECT = "object";
    public static final String OTHER_PARAMS = "other-params";
    public static final String PASSWORD = "password";
    public static final String PHYSICAL_NAME = "physical-name";
    public static final String SERVICE = "service";
    public static final String USER = "user";

    public String[] getAliases();
}
