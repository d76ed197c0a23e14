/*
 * Runs a sample under Robolectric: it puts a font, a Khmer keyboard with a custom space caption, a
 * Latin keyboard and an English lexical model into the config through a KeymanKeyboardManager,
 * selects the Latin keyboard, raises the height and prints what the stub engine recorded. It
 * asserts nothing, so it fails only when a call throws.
 */
package org.renvaren.app.android.common.keyboard;

import android.content.Context;

import com.keyman.engine.KMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvaren.app.lib.common.AppDefinition;
import org.renvaren.app.lib.common.config.font.Font;
import org.renvaren.app.lib.common.config.keyboard.Keyboard;
import org.renvaren.app.lib.common.config.keyboard.LexicalModel;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The example: an app loads its keyboards into the engine and prints what the engine was told.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardExample
{
    @Test
    public void run()
    {
        Context context = RuntimeEnvironment.getApplication();
        AppDefinition app = new AppDefinition();
        app.getAppConfig().getFonts().add(new Font("Khmer Mondulkiri", "Mondulkiri-R.ttf"));
        Keyboard khmer = new Keyboard();
        khmer.put("kbId", "khmer_angkor");
        khmer.put("langId", "km");
        // This names the family added above, so the engine's copy should get Mondulkiri-R.ttf, as
        // the manager test shows for its own family.
        khmer.put("font", "Khmer Mondulkiri");
        khmer.setSpaceBarType(Keyboard.SpaceBarType.CUSTOM_TEXT);
        khmer.setDisplayName("Khmer space");
        Keyboard latin = new Keyboard();
        latin.put("kbId", "sil_euro_latin");
        latin.put("kbName", "EuroLatin (SIL)");
        latin.put("langId", "en");
        LexicalModel model = new LexicalModel();
        model.put("lmId", "nrc.en.mtnt");
        model.put("langId", "en");

        KeymanKeyboardManager manager = new KeymanKeyboardManager();
        manager.initialize(context, app);
        manager.addKeyboard(khmer);
        manager.addKeyboard(latin);
        manager.addLexicalModel(model);
        manager.selectKeyboard(latin);
        // Integer 6/5 scaling gives 120% of the default, so with a portrait default of 250 at
        // density 1 the new height is 300.
        KeymanKeyboardManager.applyKeyboardHeight(context, KeymanKeyboardManager.getDefaultKeyboardHeight(context) * 6 / 5);

        System.out.println("Keyboards: " + KMManager.getKeyboardsList(context));
        System.out.println("Default: " + KMManager.defaultKeyboard + "\nCurrent: " + KMManager.currentKeyboard);
        System.out.println("Lexical model: " + KMManager.currentLexicalModel);
        System.out.println("Height: " + KeymanKeyboardManager.createKeyboardString(context, "portrait", "landscape"));
    }
}
