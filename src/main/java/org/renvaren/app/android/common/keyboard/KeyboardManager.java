/*
 * Gives keyboard managers a base that keeps the context and app definition passed to initialize,
 * and reads and grows the keyboard and lexical model lists inside that definition's config. All
 * list access goes through the app definition, so initialize must run first or these calls throw
 * NullPointerException.
 */
package org.renvaren.app.android.common.keyboard;

import android.content.Context;

import java.util.List;

import org.renvaren.app.lib.common.AppDefinition;
import org.renvaren.app.lib.common.config.keyboard.Keyboard;
import org.renvaren.app.lib.common.config.keyboard.LexicalModel;
import org.renvaren.app.lib.common.config.keyboard.LexicalModels;

/**
 * The base of the keyboard managers: its keyboards and lexical models are the app config's.
 */
public abstract class KeyboardManager
{
    private Context context;
    private AppDefinition appDefinition;

    public void initialize(Context context, AppDefinition app)
    {
        this.context = context;
        this.appDefinition = app;
    }

    public Context getContext()
    {
        return context;
    }

    public AppDefinition getAppDefinition()
    {
        return appDefinition;
    }

    public List<Keyboard> getKeyboards()
    {
        return appDefinition.getAppConfig().getKeyboards();
    }

    public LexicalModels getLexicalModels()
    {
        return appDefinition.getAppConfig().getLexicalModels();
    }

    public void addKeyboard(Keyboard keyboard)
    {
        // Duplicates are judged by map contents alone, so a second keyboard with equal keys and
        // values is skipped.
        if (!getKeyboards().contains(keyboard))
            getKeyboards().add(keyboard);
    }

    public void addLexicalModel(LexicalModel lexicalModel)
    {
        if (!getLexicalModels().contains(lexicalModel))
            getLexicalModels().add(lexicalModel);
    }
}
