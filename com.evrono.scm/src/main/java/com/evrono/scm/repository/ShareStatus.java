/*
 * Maps the four share levels to their mixed-case text.
 */
package com.evrono.scm.repository;

public enum ShareStatus
{
    CENTRAL("Central"), PUBLIC("Public"), GROUP("Group"), TASK("Task");

    private String text;

    private ShareStatus(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return this.text;
    }

    public String getDisplayText()
    {
        return this.text;
    }

    /**
     * Matches case-insensitively, so CENTRAL or central both give CENTRAL; any other text gives
     * null, which Task treats as not central.
     */
    public static ShareStatus getShareStatus(String string)
    {
        for (ShareStatus shareStatus : ShareStatus.values())
        {
            if (shareStatus.text.equalsIgnoreCase(string))
            {
                return shareStatus;
            }
        }
        return null;
    }
}
