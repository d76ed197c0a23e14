/*
 * Checks under Robolectric what KeymanKeyboardManager tells the stub Keyman engine: each test
 * builds config keyboards, drives the manager and compares either the engine's persisted list,
 * through the stub keyboards' toString, or its static fields with expected values.
 */
package org.renvaren.app.android.common.keyboard;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static org.junit.Assert.*;

import android.content.Context;

import com.keyman.engine.KMManager;
import com.keyman.engine.KMTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvaren.app.lib.common.AppDefinition;
import org.renvaren.app.lib.common.config.font.Font;
import org.renvaren.app.lib.common.config.keyboard.Keyboard;
import org.renvaren.app.lib.common.config.keyboard.Keyboard.SpaceBarType;
import org.renvaren.app.lib.common.config.keyboard.LexicalModel;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeymanKeyboardManagerTest
{
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppDefinition app = new AppDefinition();
    private final KeymanKeyboardManager manager = new KeymanKeyboardManager();

    /**
     * Builds a config keyboard from its ids and alternating key/value extras; an odd number of
     * extras throws ArrayIndexOutOfBoundsException.
     */
    private static Keyboard keyboard(String keyboardId, String languageId, String... keysAndValues)
    {
        Keyboard keyboard = new Keyboard();
        keyboard.put("kbId", keyboardId);
        keyboard.put("langId", languageId);
        for (int i = 0; i < keysAndValues.length; i += 2)
            keyboard.put(keysAndValues[i], keysAndValues[i + 1]);
        return keyboard;
    }

    @Test
    public void initializeRemovesPersistedKeyboardsThatTheConfigDropped()
    {
        // Persists four engine keyboards as an earlier run would have left them; the id doubles as
        // the name, so each caption shows the id.
        for (String[] ids : new String[][] {{"kept", "en"}, {"Cased", "en"}, {"dropped", "fr"}, {"noLanguage", null}})
            KMManager.addKeyboard(context, new com.keyman.engine.data.Keyboard("p", ids[0], ids[0], ids[1], null, null, null, null, true, "f", null));
        app.getAppConfig().getKeyboards().add(keyboard("kept", "EN"));
        app.getAppConfig().getKeyboards().add(keyboard("cased", "en"));

        manager.initialize(context, app);

        // Only config keyboards survive: kept matches though the config writes EN, since language
        // case is ignored, but Cased goes because keyboard ids compare exactly, dropped goes as
        // the config lacks it, and noLanguage stays, having no language id to check.
        assertEquals("[kept/en p f null [kept], noLanguage/null p f null [noLanguage]]", KMManager.getKeyboardsList(context).toString());
    }

    @Test
    public void addKeyboardHandsTheEngineACopyWithDefaults()
    {
        app.getAppConfig().getFonts().add(new Font("Family", "Family-R.ttf"));
        manager.initialize(context, app);
        Keyboard custom = keyboard("sil_euro_latin", "en", "font", "Family");
        custom.setSpaceBarType(SpaceBarType.CUSTOM_TEXT);
        custom.setDisplayName("Custom");
        Keyboard languageName = keyboard("sil_euro_latin", "fr", "packageId", "own", "CustomHelpLink", "android_asset/own.htm", "font", "Own.TTF", "langName", "French");
        languageName.setSpaceBarType(SpaceBarType.LANGUAGE_NAME);
        Keyboard blank = keyboard("blank", "de", "CustomHelpLink", "https://help", "font", "Unknown");
        blank.setSpaceBarType(SpaceBarType.BLANK);

        manager.addKeyboard(custom);
        manager.addKeyboard(languageName);
        manager.addKeyboard(blank);
        manager.addKeyboard(keyboard("plain", "es", "kbName", "Plain"));

        // Entries read id/language package font help caption. A missing packageId gives cloud; a
        // font naming a config family becomes its file, Own.TTF passes through and Unknown becomes
        // DejaVuSans.ttf; a given CustomHelpLink is kept; captions come from the display name,
        // langName, a single space for BLANK, or kbName by default.
        assertEquals("[sil_euro_latin/en cloud Family-R.ttf android_asset/keyboard/docs/sil_euro_latin/welcome.htm [Custom], "
            + "sil_euro_latin/fr own Own.TTF android_asset/own.htm [French], blank/de cloud DejaVuSans.ttf https://help [ ], "
            + "plain/es cloud DejaVuSans.ttf null [Plain]]", KMManager.getKeyboardsList(context).toString());
        // The first keyboard added stays the default through the later adds.
        assertEquals("en", KMManager.defaultKeyboard.getLanguageID());
        // The engine got a copy, since the config keyboard's font entry still names the family
        // rather than its file.
        assertEquals("Family", custom.get("font"));
    }

    @Test
    public void removeKeyboardAndIsKeyboardAdded()
    {
        manager.initialize(context, app);
        manager.addKeyboard(keyboard("first", "en"));
        manager.addKeyboard(keyboard("second", "en"));

        // Removing a keyboard never added changes nothing, and the added check matches the
        // language id in any case.
        manager.removeKeyboard(keyboard("never", "en"));
        assertTrue(manager.isKeyboardAdded(keyboard("first", "EN")));
        manager.removeKeyboard(keyboard("first", "en"));
        assertFalse(manager.isKeyboardAdded(keyboard("first", "en")));
        assertEquals(1, KMManager.getKeyboardsList(context).size());
    }

    @Test
    public void selectKeyboardRegistersTheLexicalModelAddedForItsLanguage()
    {
        manager.initialize(context, app);
        LexicalModel model = new LexicalModel();
        model.put("langId", "en");
        manager.addKeyboard(keyboard("english", "en"));
        manager.addKeyboard(keyboard("french", "fr"));
        manager.addLexicalModel(model);

        // French becomes current with no lexical model, as the only model is for en.
        manager.selectKeyboard(keyboard("french", "fr"));
        assertEquals("french", KMManager.currentKeyboard.getKeyboardID());
        assertNull(KMManager.currentLexicalModel);
        manager.selectKeyboard(keyboard("english", "EN"));
        // An unknown keyboard and null leave english current, and selecting english registered the
        // en model, which at the engine carries packageId cloud, a key the test never set.
        manager.selectKeyboard(keyboard("never", "en"));
        manager.selectKeyboard(null);
        assertEquals("english", KMManager.currentKeyboard.getKeyboardID());
        assertEquals("cloud", KMManager.currentLexicalModel.get("packageId"));
    }

    @Test
    public void keyboardHeights()
    {
        manager.initialize(context, app);
        // With the stub's portrait default of 250 at density 1, 6/5 gives 300, reported as 120% of
        // portrait while landscape keeps its 100% default.
        KeymanKeyboardManager.applyKeyboardHeight(context, KeymanKeyboardManager.getDefaultKeyboardHeight(context) * 6 / 5);
        assertEquals("120% portrait, 100% landscape", KeymanKeyboardManager.createKeyboardString(context, "portrait", "landscape"));
        // A landscape height leaves portrait at 300, which the height getter without orientation
        // returns here.
        KeymanKeyboardManager.applyKeyboardHeight(context, 123, ORIENTATION_LANDSCAPE);
        assertEquals(300, KeymanKeyboardManager.getKeyboardHeight(context));
        assertEquals(123, KeymanKeyboardManager.getKeyboardHeight(context, ORIENTATION_LANDSCAPE));
    }

    @Test
    public void editTextComponentIsAKMTextView()
    {
        assertTrue(manager.hasReplacementEditTextComponent());
        assertTrue(manager.createEditTextComponent(context) instanceof KMTextView);
    }

    @Test
    public void lifecycleAndInsetsReachTheEngine()
    {
        manager.onPause();
        assertTrue(KMManager.paused);
        manager.onResume();
        assertFalse(KMManager.paused);
        manager.applyInsetsToKeyboard(1, 2, 3);
        assertArrayEquals(new int[] {1, 2, 3}, KMManager.insets);
    }
}
