// Stand-in for the Keyman engine's manager: it keeps the keyboards in the app's files dir and the
// rest in memory, and raises no events.
package com.keyman.engine;

import android.content.Context;

import com.keyman.engine.KeyboardEventHandler.OnKeyboardEventListener;
import com.keyman.engine.data.Keyboard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

public class KMManager
{
    public enum KeyboardType
    {
        KEYBOARD_TYPE_INAPP
    }

    public static int KeyboardHeight_Context_Portrait_Default;
    public static int KeyboardHeight_Context_Landscape_Default;
    public static int KeyboardHeight_Context_Portrait_Current;
    public static int KeyboardHeight_Context_Landscape_Current;

    private static final ArrayList<HashMap<String, String>> lexicalModels = new ArrayList<>();
    // What the engine was told, for its callers to read back.
    public static Keyboard defaultKeyboard;
    public static Keyboard currentKeyboard;
    public static HashMap<String, String> currentLexicalModel;
    public static boolean paused;
    public static int[] insets;

    /**
     * The flag is ignored in this stub, while the Keyman engine stores it as its debug mode.
     */
    public static void setDebugMode(boolean debug)
    {
    }

    public static void initialize(Context context, KeyboardType type)
    {
        KeyboardHeight_Context_Portrait_Default = defaultHeight(context, ORIENTATION_PORTRAIT);
        KeyboardHeight_Context_Landscape_Default = defaultHeight(context, ORIENTATION_LANDSCAPE);
        KeyboardHeight_Context_Portrait_Current = KeyboardHeight_Context_Portrait_Default;
        KeyboardHeight_Context_Landscape_Current = KeyboardHeight_Context_Landscape_Default;
    }

    /**
     * The listener is dropped here, so the manager's onKeyboardLoaded and other callbacks never
     * run; the Keyman engine keeps its listeners and calls them on keyboard events.
     */
    public static void addKeyboardEventListener(OnKeyboardEventListener keyboardEventListener)
    {
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<Keyboard> getKeyboardsList(Context context)
    {
        File file = new File(context.getFilesDir(), "keyboards");
        try (ObjectInputStream in = file.exists() ? new ObjectInputStream(new FileInputStream(file)) : null)
        {
            return in == null ? new ArrayList<Keyboard>() : (ArrayList<Keyboard>) in.readObject();
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    // Replaces the keyboard with the same ids, else appends it.
    public static void addKeyboard(Context context, Keyboard keyboard)
    {
        ArrayList<Keyboard> list = getKeyboardsList(context);
        int index = indexOf(list, keyboard.getKeyboardID(), keyboard.getLanguageID());
        if (index >= 0)
            list.set(index, keyboard);
        else
            list.add(keyboard);
        save(context, list);
    }

    public static void removeKeyboard(Context context, int index)
    {
        ArrayList<Keyboard> list = getKeyboardsList(context);
        if (index >= 0 && index < list.size())
        {
            list.remove(index);
            save(context, list);
        }
    }

    public static int getKeyboardIndex(Context context, String keyboardId, String languageId)
    {
        return indexOf(getKeyboardsList(context), keyboardId, languageId);
    }

    // Matches the keyboard id exactly and the language id in any case.
    private static int indexOf(ArrayList<Keyboard> list, String keyboardId, String languageId)
    {
        for (int i = 0; i < list.size(); i++)
        {
            if (keyboardId.equals(list.get(i).getKeyboardID()) && languageId.equalsIgnoreCase(list.get(i).getLanguageID()))
                return i;
        }
        return -1;
    }

    public static void setDefaultKeyboard(Keyboard keyboard)
    {
        defaultKeyboard = keyboard;
    }

    public static void setKeyboard(Context context, int index)
    {
        ArrayList<Keyboard> list = getKeyboardsList(context);
        if (index >= 0 && index < list.size())
            currentKeyboard = list.get(index);
    }

    public static void addLexicalModel(Context context, HashMap<String, String> lexicalModel)
    {
        lexicalModels.removeIf(model -> lexicalModel.get("langId").equalsIgnoreCase(model.get("langId")));
        lexicalModels.add(lexicalModel);
    }

    public static void registerAssociatedLexicalModel(String languageId)
    {
        for (HashMap<String, String> model : lexicalModels)
        {
            if (languageId.equalsIgnoreCase(model.get("langId")))
                currentLexicalModel = model;
        }
    }

    public static void applyKeyboardHeight(Context context, int height, int orientation)
    {
        if (orientation == ORIENTATION_LANDSCAPE)
            KeyboardHeight_Context_Landscape_Current = height;
        else
            KeyboardHeight_Context_Portrait_Current = height;
    }

    public static int getKeyboardHeight(Context context, int orientation)
    {
        return orientation == ORIENTATION_LANDSCAPE ? KeyboardHeight_Context_Landscape_Current : KeyboardHeight_Context_Portrait_Current;
    }

    public static int getDefaultKeyboardHeight(Context context)
    {
        return defaultHeight(context, getOrientation(context));
    }

    public static int getOrientation(Context context)
    {
        return context.getResources().getConfiguration().orientation;
    }

    public static void onResume()
    {
        paused = false;
    }

    public static void onPause()
    {
        paused = true;
    }

    public static void applyInsetsToKeyboard(int paddingLeft, int paddingRight, int paddingBottom)
    {
        insets = new int[] {paddingLeft, paddingRight, paddingBottom};
    }

    // The stand-in's own default height: 250 dp in portrait, 200 dp in landscape.
    private static int defaultHeight(Context context, int orientation)
    {
        return Math.round((orientation == ORIENTATION_LANDSCAPE ? 200 : 250) * context.getResources().getDisplayMetrics().density);
    }

    private static void save(Context context, ArrayList<Keyboard> list)
    {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), "keyboards"))))
        {
            out.writeObject(list);
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }
}
