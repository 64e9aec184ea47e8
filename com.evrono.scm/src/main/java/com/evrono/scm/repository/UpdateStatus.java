/*
 * Maps the current, modified and new states to the one-letter codes C, M and N.
 */
package com.evrono.scm.repository;

public enum UpdateStatus
{
    CURRENT("C"), MODIFIED("M"), NEW("N");

    private String text;

    private UpdateStatus(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return this.text;
    }

    /**
     * Matches case-insensitively, so m gives MODIFIED; unmatched text or null gives null.
     */
    public static UpdateStatus getUpdateStatus(String text)
    {
        for (UpdateStatus updateStatus : UpdateStatus.values())
        {
            if (updateStatus.text.equalsIgnoreCase(text))
            {
                return updateStatus;
            }
        }
        return null;
    }
}
