package org.renvaren.app.lib.common.config.keyboard;

import java.util.HashMap;

// A lexical model: the engine's keys ("langId", "lmId" and so on) and their values.
public class LexicalModel extends HashMap<String, String>
{
}
