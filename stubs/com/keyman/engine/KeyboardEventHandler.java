// Stand-in for the Keyman engine's event handler: the listener that the manager implements.
package com.keyman.engine;

public class KeyboardEventHandler
{
    public interface OnKeyboardEventListener
    {
        void onKeyboardLoaded(KMManager.KeyboardType keyboardType);

        void onKeyboardChanged(String keyboardId);

        void onKeyboardShown();

        void onKeyboardDismissed();
    }
}
