// Stand-in for the Keyman engine's text view: a plain EditText that the engine types into.
package com.keyman.engine;

import android.content.Context;
import android.widget.EditText;

public class KMTextView extends EditText
{
    public KMTextView(Context context)
    {
        super(context);
    }
}
