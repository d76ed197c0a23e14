/*
 * Lists lexical models and tells whether any langId equals a language in any case; a model without
 * langId just fails to match, but a null argument throws.
 */
package org.renvaren.app.lib.common.config.keyboard;

import java.util.ArrayList;

public class LexicalModels extends ArrayList<LexicalModel>
{
    /**
     * Returns true when a model is for the given language id, compared in any case.
     */
    public boolean hasLanguage(String languageId)
    {
        for (LexicalModel model : this)
        {
            if (languageId.equalsIgnoreCase(model.get("langId")))
                return true;
        }
        return false;
    }
}
