/*
 * Keeps the fonts, keyboards and lexical models in lists made once and handed out live, so
 * anything that adds to a returned list, as the keyboard manager does, changes the config itself.
 */
package org.renvaren.app.lib.common.config;

import java.util.ArrayList;
import java.util.List;

import org.renvaren.app.lib.common.config.font.Fonts;
import org.renvaren.app.lib.common.config.keyboard.Keyboard;
import org.renvaren.app.lib.common.config.keyboard.LexicalModels;

// The app's configuration.
public class AppConfig
{
    private final Fonts fonts = new Fonts();
    private final List<Keyboard> keyboards = new ArrayList<Keyboard>();
    private final LexicalModels lexicalModels = new LexicalModels();

    public Fonts getFonts()
    {
        return fonts;
    }

    public List<Keyboard> getKeyboards()
    {
        return keyboards;
    }

    public LexicalModels getLexicalModels()
    {
        return lexicalModels;
    }
}
