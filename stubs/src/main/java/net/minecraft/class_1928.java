// Stand-in for Minecraft's GameRules (intermediary class_1928).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Boolean game rules by key, each starting at its default. */
public class class_1928 {
    private static final Map<String, class_4313<class_4310>> KEYS = new LinkedHashMap<>();

    /**
     * Only doMobSpawning is registered, and rules hold booleans only, unlike Minecraft's full set
     * of boolean and integer rules.
     */
    public static final class_4313<class_4310> field_19390 = register("doMobSpawning", true);

    private final Map<class_4313<class_4310>, Boolean> values = new LinkedHashMap<>();

    public class_1928() {
        for (class_4313<class_4310> key : KEYS.values()) values.put(key, key.defaultValue);
    }

    private static class_4313<class_4310> register(String name, boolean defaultValue) {
        class_4313<class_4310> key = new class_4313<>(name, defaultValue);
        KEYS.put(name, key);
        return key;
    }

    public boolean method_8355(class_4313<class_4310> key) { return values.getOrDefault(key, key.defaultValue); }

    /** host: changes a boolean rule */
    public void set(class_4313<class_4310> key, boolean value) { values.put(key, value); }

    // Stand-in for GameRules.Key
    public static final class class_4313<T> {
        private final String name;
        private final boolean defaultValue;

        class_4313(String name, boolean defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        @Override public String toString() { return name; }
    }

    // Stand-in for GameRules.BooleanRule
    public static final class class_4310 {
        private class_4310() {
        }
    }
}
