/*
 * A checked exception that carries no message or cause.
 */
package com.evrono.scm.util.ui;

public class CancelException extends Exception
{
    private static final long serialVersionUID = 1L;
}
