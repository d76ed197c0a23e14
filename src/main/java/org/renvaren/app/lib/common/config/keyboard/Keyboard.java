/*
 * Keeps a keyboard's settings as string pairs in the map itself, and the id getters read the kbId,
 * langId and langName entries, giving null when one is missing. The display name and space bar
 * type live in fields, so HashMap equality and hashing ignore them, and every keyboard starts with
 * the KEYBOARD_DEFAULT space bar.
 */
package org.renvaren.app.lib.common.config.keyboard;

import java.util.HashMap;

/**
 * A keyboard of the app config: the engine's keys ("kbId", "langId", "font"...) and their values,
 * and the space bar's caption.
 */
public class Keyboard extends HashMap<String, String>
{
    public enum SpaceBarType
    {
        KEYBOARD_DEFAULT, CUSTOM_TEXT, LANGUAGE_NAME, BLANK
    }

    private String displayName;
    private SpaceBarType spaceBarType = SpaceBarType.KEYBOARD_DEFAULT;

    public String getKeyboardId()
    {
        return get("kbId");
    }

    public String getLanguageId()
    {
        return get("langId");
    }

    public String getLanguageName()
    {
        return get("langName");
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public SpaceBarType getSpaceBarType()
    {
        return spaceBarType;
    }

    public void setSpaceBarType(SpaceBarType spaceBarType)
    {
        this.spaceBarType = spaceBarType;
    }
}
