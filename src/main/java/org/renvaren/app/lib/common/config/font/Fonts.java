/*
 * Keeps fonts in the order added and finds a family by a case-sensitive linear scan, so the
 * earliest font added for a family wins.
 */
package org.renvaren.app.lib.common.config.font;

import java.util.ArrayList;

public class Fonts extends ArrayList<Font>
{
    /**
     * Returns the first font of the given family, or null when the family has none.
     */
    public Font getFirstFontVariantForFamily(String family)
    {
        for (Font font : this)
        {
            if (font.family.equals(family))
                return font;
        }
        return null;
    }
}
