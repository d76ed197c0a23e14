/*
 * Connects the app's keyboard configuration to the Keyman engine's in-app keyboard. initialize
 * starts the engine and registers this object for keyboard events, then removes stored engine
 * keyboards that are no longer configured. addKeyboard and addLexicalModel copy a config entry,
 * which acts as a string map, fill in defaults and pass it to the engine. Selection, removal and
 * lookup use the engine's keyboard index, found from the keyboard id plus the language id. Static
 * helpers pass height and orientation calls through to the engine, and createKeyboardString
 * reports current heights as percentages of the defaults.
 */
package org.renvaren.app.android.common.keyboard;

import android.content.Context;
import android.widget.EditText;

import com.keyman.engine.KMManager;
import com.keyman.engine.KMTextView;
import com.keyman.engine.KeyboardEventHandler;
import com.keyman.engine.data.Keyboard;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.renvaren.app.lib.common.AppDefinition;
import org.renvaren.app.lib.common.config.font.Font;
import org.renvaren.app.lib.common.config.keyboard.LexicalModel;
import org.renvaren.app.lib.common.utils.StringUtils;

public class KeymanKeyboardManager extends KeyboardManager implements KeyboardEventHandler.OnKeyboardEventListener
{
    private static final String ASSET_KEYBOARD_DOCS_PREFIX = "keyboard/docs/";
    private static final String ASSET_WELCOME_FILE = "welcome.htm";
    private static final String ASSET_HELP_LINK_PREFIX = "android_asset/";

    @Override
    public void initialize(Context context, AppDefinition app)
    {
        // Base setup runs first because reconcileKeyboardsWithAppConfig, called below, reads
        // getContext() and getKeyboards() from the base class.
        super.initialize(context, app);
        
        KMManager.setDebugMode(true);
        KMManager.initialize(context, KMManager.KeyboardType.KEYBOARD_TYPE_INAPP);
        KMManager.addKeyboardEventListener(this);

        // Must follow KMManager.initialize, since it reads the engine's stored keyboard list.
        reconcileKeyboardsWithAppConfig();
    }

    /**
     * Returns a help link for a bundled welcome page, or null when the id is blank or the asset is
     * absent; for id "abc" it checks keyboard/docs/abc/welcome.htm and returns
     * android_asset/keyboard/docs/abc/welcome.htm.
     */
    private String findBundledDocsLink(String keyboardId)
    {
        if (StringUtils.isBlank(keyboardId))
        {
            return null;
        }

        String docsRelPath = ASSET_KEYBOARD_DOCS_PREFIX + keyboardId + "/" + ASSET_WELCOME_FILE;
        try
        {
            // Opening and closing the stream at once only tests that the asset exists; an
            // IOException means there is no bundled page.
            getContext().getAssets().open(docsRelPath).close();
            return ASSET_HELP_LINK_PREFIX + docsRelPath;
        }
        catch (IOException ignored)
        {
            return null;
        }
    }

    /**
     * Both lists are compared by a "keyboardId/languageid" key with the language lowercased, so an
     * engine entry "x/EN" matches a configured "x/en". Entries with a null id or language are
     * neither expected nor removed, and an empty engine list returns early.
     */
    public void reconcileKeyboardsWithAppConfig()
    {
        Context ctx = getContext();
        List<Keyboard> persisted = KMManager.getKeyboardsList(ctx);
        if (persisted == null || persisted.isEmpty())
        {
            return;
        }

        Set<String> expected = new HashSet<String>();
        for (org.renvaren.app.lib.common.config.keyboard.Keyboard kbd : getKeyboards())
        {
            String kid = kbd.getKeyboardId();
            String lid = kbd.getLanguageId();
            if (kid != null && lid != null)
            {
                expected.add(kid + "/" + lid.toLowerCase());
            }
        }

        // The loop walks backwards so that removing index i cannot shift the indexes of entries
        // still to be visited.
        for (int i = persisted.size() - 1; i >= 0; i--)
        {
            Keyboard kbd = persisted.get(i);
            String kid = kbd.getKeyboardID();
            String lid = kbd.getLanguageID();
            if (kid == null || lid == null)
            {
                continue;
            }
            String key = kid + "/" + lid.toLowerCase();
            if (!expected.contains(key))
            {
                KMManager.removeKeyboard(ctx, i);
            }
        }
    }

    @Override
    public void addKeyboard(org.renvaren.app.lib.common.config.keyboard.Keyboard keyboard)
    {
        super.addKeyboard(keyboard);

        // Defaults are added to a copy, so the configured keyboard itself is left unchanged.
        HashMap<String, String> kbInfo = new HashMap<String, String>(keyboard);
        // An entry with no packageId is treated as a "cloud" package.
        if (!kbInfo.containsKey("packageId"))
            kbInfo.put("packageId", "cloud");

        String keyboardIdForDocs = kbInfo.get("kbId");
        String helpLink = kbInfo.get("CustomHelpLink");
        // A link that already points into android_asset/ is kept. A missing link or any other link
        // is replaced by the bundled welcome page when one exists, and kept otherwise.
        if (helpLink == null || !helpLink.startsWith(ASSET_HELP_LINK_PREFIX))
        {
            String assetLink = findBundledDocsLink(keyboardIdForDocs);
            if (assetLink != null)
            {
                kbInfo.put("CustomHelpLink", assetLink);
            }
        }

        // A font value ending in ".ttf", in any case, is used as the filename. Any other value is
        // looked up as a family in the app's fonts, and the first variant's filename is used. A
        // blank value or an unknown family keeps this default, and the result always replaces
        // "font" in the map.
        String fontFilename = "DejaVuSans.ttf"; // as default, if no other font provided
        String fontName = kbInfo.get("font");
        if (fontName != null && StringUtils.isNotBlank(fontName))
        {
            if (fontName.toLowerCase().endsWith(".ttf"))
            {
                fontFilename = fontName;
            }
            else
            {
                Font font = getAppDefinition().getAppConfig().getFonts().getFirstFontVariantForFamily(fontName);
                if (font != null)
                    fontFilename = font.getFilename();
            }
        }
        kbInfo.put("font", fontFilename);

        // Sets the space bar label: custom text, the language name, or a single space for blank.
        // Other types keep any displayName already in the map.
        switch (keyboard.getSpaceBarType())
        {
            case CUSTOM_TEXT:
                kbInfo.put("displayName", keyboard.getDisplayName());
                break;

            case LANGUAGE_NAME:
                kbInfo.put("displayName", keyboard.getLanguageName());
                break;

            case BLANK:
                kbInfo.put("displayName", " ");
                break;

            default:
                // leave default
                break;
        }

        Keyboard keyboardInfo = new Keyboard(kbInfo.get("packageId"), kbInfo.get("kbId"), kbInfo.get("kbName"),
            kbInfo.get("langId"), kbInfo.get("langName"), kbInfo.get("version"),
            kbInfo.get("CustomHelpLink"), kbInfo.get("kmp"), true, kbInfo.get("font"), kbInfo.get("oskFont"));

        // override the display name set at keyboard creation
        keyboardInfo.setDisplayName(kbInfo.get("displayName"));

        KMManager.addKeyboard(this.getContext(), keyboardInfo);

        // When the new keyboard is the only one in the engine, it becomes the default, so the
        // first keyboard added is selected.
        List<Keyboard> keyboards = KMManager.getKeyboardsList(this.getContext());
        // select first added keyboard
        if (keyboards.size() == 1)
            KMManager.setDefaultKeyboard(keyboards.get(0));
    }

    /**
     * Each orientation's current height is divided by its default and rounded up to a percent. For
     * example, 301 over 400 gives 75.25, shown as 76. A zero default skips the division and leaves
     * 100.
     */
    public static String createKeyboardString(Context context,
                                              String portraitLabel,
                                              String landscapeLabel)
    {
        Integer landscapePercent = 100, portraitPercent = 100;
        if (KMManager.KeyboardHeight_Context_Landscape_Default != 0)
        {
            double landscapeFactor = (double) KMManager.KeyboardHeight_Context_Landscape_Current
                / KMManager.KeyboardHeight_Context_Landscape_Default;
            landscapePercent = (int) Math.ceil(landscapeFactor * 100.0d);

            // A rounded result of 0, for example when the current height is 0, falls back to 100.
            if (landscapePercent == 0)
                landscapePercent = 100;
        }

        if(KMManager.KeyboardHeight_Context_Portrait_Default != 0)
        {
            double portraitFactor = (double) KMManager.KeyboardHeight_Context_Portrait_Current
                / KMManager.KeyboardHeight_Context_Portrait_Default;
            portraitPercent = (int) Math.ceil(portraitFactor * 100.0d);

            if (portraitPercent == 0)
                portraitPercent = 100;
        }

        return portraitPercent.toString() + "% " + portraitLabel + ", " +
                landscapePercent.toString() + "% " + landscapeLabel;
    }

    @Override
    public void addLexicalModel(LexicalModel lexicalModel)
    {
        super.addLexicalModel(lexicalModel);

        // Same copy and "cloud" default as addKeyboard before the model is handed to the engine.
        HashMap<String, String> lmInfo = new HashMap<String, String>(lexicalModel);
        if (!lmInfo.containsKey("packageId"))
            lmInfo.put("packageId", "cloud");

        KMManager.addLexicalModel(this.getContext(), lmInfo);
    }

    public void removeKeyboard(org.renvaren.app.lib.common.config.keyboard.Keyboard keyboard)
    {
        // The engine reports a negative index when no keyboard matches this id and language pair;
        // removal happens only for a match.
        int index = KMManager.getKeyboardIndex(getContext(), keyboard.getKeyboardId(), keyboard.getLanguageId());
        if (index >= 0)
            KMManager.removeKeyboard(getContext(), index);
    }

    public boolean isKeyboardAdded(org.renvaren.app.lib.common.config.keyboard.Keyboard keyboard)
    {
        int index = KMManager.getKeyboardIndex(getContext(), keyboard.getKeyboardId(), keyboard.getLanguageId());
        return (index >= 0);
    }

    /**
     * Returning true tells callers to use createEditTextComponent's KMTextView in place of a plain
     * EditText.
     */
    public boolean hasReplacementEditTextComponent()
    {
        return true;
    }

    public EditText createEditTextComponent(Context context)
    {
        return new KMTextView(context);
    }

    /**
     * Forwards the host's resume event to the engine; onPause does the same for pause.
     */
    public void onResume()
    {
        KMManager.onResume();
    }

    public void onPause()
    {
        KMManager.onPause();
    }

    /**
     * The engine's event callbacks registered in initialize are left empty here, so those events
     * cause no action.
     */
    @Override
    public void onKeyboardLoaded(KMManager.KeyboardType keyboardType)
    {
        // TODO: Should we do something?
        // How do we know what the KM OSK height ought to be?
    }

    @Override
    public void onKeyboardChanged(String keyboardId)
    {
    }

    @Override
    public void onKeyboardShown()
    {
    }

    @Override
    public void onKeyboardDismissed()
    {
    }

    public void selectKeyboard(org.renvaren.app.lib.common.config.keyboard.Keyboard keyboard)
    {
        // A null keyboard is ignored.
        if (keyboard != null)
        {
            String keyboardId = keyboard.getKeyboardId();
            String langId = keyboard.getLanguageId();
            int kbIndex = KMManager.getKeyboardIndex(getContext(), keyboardId, langId);

            KMManager.setKeyboard(getContext(), kbIndex);

            // register the lexical model for the same language id as this keyboard
            if (getLexicalModels().hasLanguage(langId))
            {
                KMManager.registerAssociatedLexicalModel(langId);
            }
        }
    }

    /**
     * Renders the height of the keyboard according to the current orientation
     */
    public static void applyKeyboardHeight(Context context, int height)
    {
        // Uses the orientation the engine reports, so the height is stored for whichever
        // orientation is current.
        int orientation = getOrientation(context);
        KMManager.applyKeyboardHeight(context, height, orientation);
    }

    /**
     * Set the keyboard height for a specified orientation
     */
    public static void applyKeyboardHeight(Context context, int height, int orientation)
    {
        KMManager.applyKeyboardHeight(context, height, orientation);
    }

    /**
     * Get the keyboard height for the current orientation
     */
    public static int getKeyboardHeight(Context context)
    {
        int orientation = getOrientation(context);
        return KMManager.getKeyboardHeight(context, orientation);
    }

    /**
     * Get the keyboard height for a specific orientation
     */
    public static int getKeyboardHeight(Context context, int orientation)
    {
        return KMManager.getKeyboardHeight(context, orientation);
    }

    /**
     * Get the default keyboard height
     */
    public static int getDefaultKeyboardHeight(Context context)
    {
        return KMManager.getDefaultKeyboardHeight(context);
    }

    /**
     * Get the current orientation
     */
    public static int getOrientation(Context context)
    {
        return KMManager.getOrientation(context);
    }

    /**
     * Padding values are passed straight to the engine's keyboard view.
     */
    public void applyInsetsToKeyboard(int paddingLeft, int paddingRight, int paddingBottom)
    {
        KMManager.applyInsetsToKeyboard(paddingLeft, paddingRight, paddingBottom);
    }
}
