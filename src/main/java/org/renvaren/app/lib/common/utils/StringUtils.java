/*
 * Gives null-tolerant blank checks; trim strips only characters up to a plain space, so a no-break
 * space alone counts as not blank.
 */
package org.renvaren.app.lib.common.utils;

public class StringUtils
{
    /**
     * Returns true when the text is null, empty or only white space.
     */
    public static boolean isBlank(String text)
    {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotBlank(String text)
    {
        return !isBlank(text);
    }
}
