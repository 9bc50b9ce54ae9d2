// Stand-in for Minecraft's Property (intermediary class_2769).
package net.minecraft;

import java.util.Collection;
import java.util.Optional;

/**
 * Compares by identity here; Minecraft's properties are equal when name and type match.
 */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String method_11899() { return name; }

    public Class<T> method_11902() { return type; }

    /** Allowed values, in order; the first is the default of a fresh state. */
    public abstract Collection<T> method_11898();

    public abstract String method_11901(T value);

    public abstract Optional<T> method_11900(String text);

    @SuppressWarnings({"unchecked", "rawtypes"})
    static String valueName(Comparable<?> value) {
        if (value instanceof Enum<?> e) return e.toString().toLowerCase(java.util.Locale.ROOT);
        return String.valueOf(value);
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "{name=" + name + ", clazz=" + type + ", values=" + method_11898() + "}"; }
}
