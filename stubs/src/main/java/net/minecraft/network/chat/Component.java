// Stand-in for Minecraft's text component: literal text, or a key resolved from the loaded lang files.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public class Component {
    /** Translations of the loaded mods' en_us.json files. */
    public static final Map<String, String> LANG = new HashMap<>();
    private final String text;
    private final boolean translate;

    private Component(String text, boolean translate) {
        this.text = text;
        this.translate = translate;
    }

    public static Component literal(String text) { return new Component(text, false); }
    public static Component translatable(String key) { return new Component(key, true); }
    public static Component translatableEscape(String key) { return translatable(key); }
    public String getString() { return translate ? LANG.getOrDefault(text, text) : text; }
    public String toString() { return getString(); }
}
