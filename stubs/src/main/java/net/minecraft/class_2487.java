// Stand-in for Minecraft's NbtCompound (intermediary class_2487).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map from keys to values (Integer, Float, Double, Boolean as byte, String). */
public class class_2487 {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    public void method_10569(String key, int v) { entries.put(key, v); }

    public int method_10550(String key) { return entries.get(key) instanceof Number n ? n.intValue() : 0; }

    public void method_10548(String key, float v) { entries.put(key, v); }

    public float method_10583(String key) { return entries.get(key) instanceof Number n ? n.floatValue() : 0.0F; }

    public void method_10549(String key, double v) { entries.put(key, v); }

    public double method_10574(String key) { return entries.get(key) instanceof Number n ? n.doubleValue() : 0.0; }

    /** booleans are stored as a byte, as in NBT */
    public void method_10556(String key, boolean v) { entries.put(key, (byte) (v ? 1 : 0)); }

    public boolean method_10577(String key) { return entries.get(key) instanceof Number n && n.byteValue() != 0; }

    public void method_10582(String key, String v) { entries.put(key, v); }

    public String method_10558(String key) { return entries.get(key) instanceof String s ? s : ""; }

    public boolean method_10545(String key) { return entries.containsKey(key); }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        copy.entries.putAll(entries);
        return copy;
    }

    @Override public boolean equals(Object o) { return this == o || o instanceof class_2487 c && entries.equals(c.entries); }

    @Override public int hashCode() { return entries.hashCode(); }

    /**
     * Prints Java's map form, such as {a=1}, not the SNBT text that Minecraft's compound prints.
     */
    @Override public String toString() { return entries.toString(); }
}
