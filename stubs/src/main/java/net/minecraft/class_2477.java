// Stand-in for Minecraft's Language (intermediary class_2477): the translation lookup behind translatable text.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_2477 {
    private static final Map<String, String> ENTRIES = new ConcurrentHashMap<>();

    private class_2477() {
    }

    /** host: reads a lang JSON object ({"key": "value", ...}) into the table */
    public static void loadJson(Reader reader) {
        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) ENTRIES.put(e.getKey(), e.getValue().getAsString());
    }

    /** the translation, or the key itself when there is none */
    public static String translate(String key) {
        String value = ENTRIES.get(key);
        return value != null ? value : key;
    }
}
