/*
 * Maps the two object states to one-letter codes.
 */
package com.evrono.scm.repository;

public enum Status
{
    CHECKED_IN("C"), WORK_IN_PROGRESS("W");

    private String text;

    private Status(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return this.text;
    }

    /**
     * Matches case-insensitively, so c gives CHECKED_IN; any other text, or null, gives null.
     */
    public static Status getObjectStatus(String text)
    {
        for (Status objectStatus : Status.values())
        {
            if (objectStatus.text.equalsIgnoreCase(text))
            {
                return objectStatus;
            }
        }
        return null;
    }
}
