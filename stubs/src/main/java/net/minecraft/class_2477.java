// Stand-in for Minecraft's Language (intermediary class_2477): the translation lookup behind translatable text.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class class_2477 {
    private static final Map<String, String> ENTRIES = new ConcurrentHashMap<>();
    private static volatile Function<String, String> lookup = ENTRIES::get;

    private class_2477() {
    }

    /** host: adds translations (e.g. a mod's lang file) */
    public static void putAll(Map<String, String> entries) { ENTRIES.putAll(entries); }

    /** host: reads a lang JSON object ({"key": "value", ...}) into the table */
    public static void loadJson(Reader reader) {
        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) ENTRIES.put(e.getKey(), e.getValue().getAsString());
    }

    public static void clear() { ENTRIES.clear(); }

    /** host: replaces the lookup (null result = no translation) */
    public static void setLookup(Function<String, String> newLookup) { lookup = newLookup == null ? ENTRIES::get : newLookup; }

    public static boolean hasTranslation(String key) { return lookup.apply(key) != null; }

    /** the translation, or the key itself when there is none */
    public static String translate(String key) {
        String value = lookup.apply(key);
        return value != null ? value : key;
    }
}
