/*
 * Pairs a family with a file name; family is package-private so Fonts can match on it without a
 * getter.
 */
package org.renvaren.app.lib.common.config.font;

/**
 * One font file of a font family.
 */
public class Font
{
    final String family;
    private final String filename;

    public Font(String family, String filename)
    {
        this.family = family;
        this.filename = filename;
    }

    public String getFilename()
    {
        return filename;
    }
}
