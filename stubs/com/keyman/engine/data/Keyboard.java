// Stand-in for the Keyman engine's keyboard record: the fields that the manager hands in.
package com.keyman.engine.data;

import java.io.Serializable;

public class Keyboard implements Serializable
{
    private final String packageID;
    private final String keyboardID;
    private final String languageID;
    private final String helpLink;
    private final String font;
    // The engine's default space bar caption is the keyboard's name.
    private String displayName;

    /**
     * languageName, version, kmp, isNewKeyboard and oskFont are dropped in this stub, whereas the
     * Keyman engine's Keyboard keeps them.
     */
    public Keyboard(String packageID, String keyboardID, String keyboardName, String languageID,
        String languageName, String version, String helpLink, String kmp, boolean isNewKeyboard,
        String font, String oskFont)
    {
        this.packageID = packageID;
        this.keyboardID = keyboardID;
        this.languageID = languageID;
        this.helpLink = helpLink;
        this.font = font;
        this.displayName = keyboardName;
    }

    public String getKeyboardID()
    {
        return keyboardID;
    }

    public String getLanguageID()
    {
        return languageID;
    }

    // Null leaves the caption as it is.
    public void setDisplayName(String displayName)
    {
        if (displayName != null)
            this.displayName = displayName;
    }

    // Reads as "keyboard/language package font help-link [space bar caption]".
    @Override
    public String toString()
    {
        return keyboardID + "/" + languageID + " " + packageID + " " + font + " " + helpLink + " [" + displayName + "]";
    }
}
